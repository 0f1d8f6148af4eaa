/*
 * Keeps two lists of notes, visited and recommended, stored as JSON in preferences through one
 * shared converter. Recommended notes are always saved. Visited ones are saved only for a
 * logged-in user whose premium product id is neither empty nor "1". Reading the notes list first
 * moves the recommended notes into the visited list. Every save goes through addOrReplace, so a
 * note already present is moved to the end instead of being duplicated.
 */
package app.dallevik.activity.util

import android.content.Context
import app.dallevik.activity.CoreMVP.Views.fragments.myNotes.NoteItemListConverter
import app.dallevik.activity.model.VisitedNote
import app.dallevik.activity.util.Preferencias.PreferenciasLN
import app.dallevik.activity.util.Preferencias.PreferenciasLogin

class MyNotesUtils {

    companion object {
        var fromRecomended: Boolean = false
        /**
         * Shared by all calls to convert the stored JSON strings to and from note lists.
         */
        var converter = NoteItemListConverter()
        var selectedNoteTab = ""
        var previousNoteTab = ""

        /**
         * Has a side effect: it drains the recommended list into the visited one before returning.
         */
        fun getNotesList(context: Context): List<VisitedNote> {
            return getAllVisitedNotes(context)
        }

        /**
         * Reads the visited list as stored, without first merging the recommended notes.
         */
        fun getIdNoteList(context: Context): List<String> {
            return converter.fromJson(PreferenciasLN.getVisitedNotes(context)).map { it.id }
        }

        // Lists hold up to 20 notes; when full, the oldest one is dropped
        fun saveRecomended(context: Context, note: VisitedNote) {
            val list = converter.fromJson(PreferenciasLN.getRecomendedVisitedNotes(context))
            val mutableList = list.toMutableList()
            when (list.size) {
                in 0..19 -> addOrReplace(mutableList, note, context, "Recomendadas")
                20 -> {
                    mutableList.removeAt(0)
                    addOrReplace(mutableList, note, context, "Recomendadas")
                }
            }
        }

        // Moves the recommended notes into the visited list and empties the recommended one
        private fun getAllVisitedNotes(context: Context): List<VisitedNote> {
            // Each note goes through the same login and premium checks as saveVisited, so a note
            // is only moved when those checks pass.
            for (note in converter.fromJson(PreferenciasLN.getRecomendedVisitedNotes(context))) {
                saveVisited(context, note)
            }
            // The recommended list is emptied whether or not saveVisited kept its notes.
            PreferenciasLN.saveRecomendedVisitedNote(context, converter.toJson(emptyList()))
            return converter.fromJson(PreferenciasLN.getVisitedNotes(context))
        }

        fun saveVisited(context: Context, note: VisitedNote) {
            if (PreferenciasLogin.obtenerEstado(context)) {
                if (PreferenciasLogin.obtenerProductoPremiumId(context).isNotEmpty()
                    && PreferenciasLogin.obtenerProductoPremiumId(context) != "1"
                ) {
                    val list = converter.fromJson(PreferenciasLN.getVisitedNotes(context))
                    val mutableList = list.toMutableList()
                    when (list.size) {
                        in 0..19 -> addOrReplace(mutableList, note, context, "Visitadas")
                        // For example, stored ids 1 to 20 plus a new note 21 become ids 2 to 21.
                        // If the new note was already in the list, addOrReplace also removes its
                        // old copy, leaving 19 entries.
                        20 -> {
                            mutableList.removeAt(0)
                            addOrReplace(mutableList, note, context, "Visitadas")
                        }
                    }
                }
            }
        }

        /**
         * Copies items, removes any entry with the same id as note, appends note at the end, then
         * writes the whole list to the preference chosen by listType. Any other listType writes
         * nothing.
         */
        private fun addOrReplace(items: List<VisitedNote>, note: VisitedNote, context: Context, listType: String) {
            val list = emptyList<VisitedNote>().toMutableList()
            list.addAll(items)
            var index = 0
            for (item in items) {
                if (item.id == note.id) {
                    list.removeAt(index)
                }
                index++
            }
            list.add(note)
            when (listType) {
                "Visitadas" -> PreferenciasLN.saveVisitedNote(context, converter.toJson(list))
                "Recomendadas" -> PreferenciasLN.saveRecomendedVisitedNote(context, converter.toJson(list))
            }
        }
    }
}
