/*
 * Turns a recipe ingredients JSON object into a ContenidoParrafo of type INGREDIENTES.
 * parseParrafoIngredientes creates the paragraph and delegates to parseIngredientesParrafo, which
 * reads an optional title and an optional valor array of strings.
 */
package app.dallevik.nota.contenidos.api.deserializadores

import app.dallevik.nota.contenidos.model.ContenidoParrafo
import org.json.JSONException
import org.json.JSONObject

class DeserializadorDeReceta {

    companion object {
        //PARRAFO DE INGREDIENTES

        @Throws(JSONException::class)
        fun parseParrafoIngredientes(o: JSONObject): ContenidoParrafo {
            val parrafo = ContenidoParrafo(ContenidoParrafo.TipoParrafo.INGREDIENTES)
            parrafo.ingredientes = parseIngredientesParrafo(o)
            return parrafo
        }

        @Throws(JSONException::class)
        fun parseIngredientesParrafo(o: JSONObject): ContenidoParrafo.IngredientesParrafo {
            val ingredientesParrafo = ContenidoParrafo.IngredientesParrafo()
            val ingredientes: MutableList<String> = ArrayList()
            // When title is absent, the field keeps whatever default IngredientesParrafo gives it.
            if (o.has("title")) {
                ingredientesParrafo.title = o.getString("title")
            }
            if (o.has("valor")) {
                // getJSONArray throws JSONException if valor is present but is not an array.
                val ingredientesArray = o.getJSONArray("valor")
                val n = ingredientesArray.length()
                for (i in 0 until n) {
                    val ingrediente = ingredientesArray.getString(i)
                    ingredientes.add(ingrediente)
                }
            }
            // The list is always assigned, so a missing valor yields an empty list rather than
            // null.
            ingredientesParrafo.listaIngredientes = ingredientes
            return ingredientesParrafo
        }
    }

}
