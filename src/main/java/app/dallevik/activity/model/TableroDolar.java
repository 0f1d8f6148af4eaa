/*
 * Wraps a Tablero, nested under the JSON key tablero, together with a manual flag. This is the
 * outer object Gson maps, with the board inside it.
 */
package app.dallevik.activity.model;

import com.google.gson.annotations.SerializedName;

public class TableroDolar {

	@SerializedName("tablero")
	public Tablero tablero;
	@SerializedName("manual")
	public boolean manual;

	public void setTablero(Tablero tablero) {
		this.tablero = tablero;
	}

	public Tablero getTablero() {
		return tablero;
	}

	public void setManual(boolean manual) {
		this.manual = manual;
	}

	public boolean isManual() {
		return manual;
	}

	@Override
	public String toString() {
		return
				"TableroDolar{" +
						"tablero = '" + tablero + '\'' +
						",manual = '" + manual + '\'' +
						"}";
	}
}
