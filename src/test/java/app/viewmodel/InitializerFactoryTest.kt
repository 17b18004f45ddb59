/*
 * Checks how InitializerFactory picks an initializer, and that CopiedExtras copies its map at
 * construction.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class InitializerFactoryTest {
    class Model : ViewModel()

    @Test
    fun lastRegistrationWinsAndNoneThrows() {
        val last = Model()
        /**
         * Two initializers are registered for the same class, and the factory must return the
         * model built by the last one.
         */
        val factory = InitializerFactory(
            ViewModelInitializer(Model::class.java) { Model() },
            ViewModelInitializer(Model::class.java) { last },
        )
        val base = BaseExtras().apply { map["k"] = 1 }
        val extras = CopiedExtras(base)
        base.map["k"] = 2
        /**
         * Changing base to 2 after the copy leaves the extras at 1, so CopiedExtras holds a
         * snapshot.
         */
        assertEquals(1, extras.map["k"])
        assertSame(last, factory.create(Model::class.java, extras))
        /**
         * A class with no initializer throws IllegalArgumentException.
         */
        assertThrows(IllegalArgumentException::class.java) { factory.create(ViewModel::class.java, extras) }
    }
}
