/*
 * RevenueCat customer-info callback whose empty body drops every value passed to it.
 */
package app.auth

import com.revenuecat.purchases.CustomerInfo

object CustomerInfoHandler : (CustomerInfo, Boolean) -> Unit {
    // Result is ignored
    override operator fun invoke(info: CustomerInfo, created: Boolean) {
    }
}
