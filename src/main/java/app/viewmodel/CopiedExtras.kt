/*
 * Fills its own map with all entries of the given extras.
 */
package app.viewmodel

class CopiedExtras(initialExtras: BaseExtras) : BaseExtras() {

    init {
        map.putAll(initialExtras.map)
    }
}
