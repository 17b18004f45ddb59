// Stand-in for RevenueCat's store models: a product and the transaction that bought it.
package com.revenuecat.purchases.models

/**
 * The real StoreProduct is an interface with price, title and more; only the id exists here.
 */
class StoreProduct(val id: String)

class StoreTransaction(val productId: String)
