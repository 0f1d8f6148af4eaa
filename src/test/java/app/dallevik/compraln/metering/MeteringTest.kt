package app.dallevik.compraln.metering

import androidx.room.Room

import app.dallevik.compraln.metering.meteringApi.MeteringDatabase
import app.dallevik.compraln.metering.meteringModel.Data

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The free-note quota of the metering, kept in its Room table of the notes read. */
@RunWith(RobolectricTestRunner::class)
class MeteringTest {
    private lateinit var db: MeteringDatabase
    private val now = System.currentTimeMillis()

    @Before
    fun openDatabase() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MeteringDatabase::class.java)
                .allowMainThreadQueries().build()
    }

    @After
    fun closeDatabase() = db.close()

    @Test
    fun countsEachNoteOnceUpToTheQuota() {
        assertTrue(Metering.incluirIdNota(db, Data("a", now), 2))
        assertFalse(Metering.incluirIdNota(db, Data("a", now), 2))
        assertTrue(Metering.incluirIdNota(db, Data("b", now), 2))
        assertFalse(Metering.incluirIdNota(db, Data("c", now), 2))
        assertEquals("mostrar nota", Metering.chequearSiLaNotaYaLaVio(db, Data("b", now), 2))
    }

    /** A full quota releases a note read more days ago than allowed only when a note already counted is read again. */
    @Test
    fun aFullQuotaReleasesAnExpiredNoteOnlyForANoteAlreadyCounted() {
        // the context that the note screen hands in, which the paywall's event is sent with
        Metering::class.java.getDeclaredField("context").apply { isAccessible = true }.set(Metering, RuntimeEnvironment.getApplication())
        Metering.incluirIdNota(db, Data("a", now - 31 * 86400000L), 2)
        Metering.incluirIdNota(db, Data("b", now - 86400000L), 2)

        assertFalse(Metering.clearDataBase(db, Data("c", now), 30, 2))
        assertFalse(Metering.incluirIdNota(db, Data("c", now), 2))
        assertEquals("a new note with the quota full gets the paywall", "mostrar paywall", Metering.chequearSiLaNotaYaLaVio(db, Data("c", now), 2))

        assertTrue(Metering.clearDataBase(db, Data("b", now), 30, 2))
        assertEquals(listOf("b"), db.dataDao().getColum())
    }
}
