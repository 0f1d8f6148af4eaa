/*
 * Maps short content-type codes, such as "p" or "img", to enum constants through a static lookup
 * table. Any code not in the table resolves to UNSUPORTED.
 */
package app.dallevik.activity.Nota.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum TipoContenido {

	PARRAFO("p"),
	SUBTITULO("sub"),
	UNSUPORTED("*"),
	GALERIA("gal"),
	DESTACADO("des"),
	IMAGEN("img"),
	LI("li"),
	LO("lo"),
	VIDEO("vid"),
	YOUTUBE("ext"),
	OBJECT("obj"),
	IFRAME("ifr"),
	LINK("a"),
	AUDIO("aud"),
	UL("ul"),
	OL("ol"),
	SUBTITULO2("sub2"),
	OPTA("opt");

	public String tipo;

	/**
	 * The static block fills this table after all constants exist, keyed by each constant's tipo.
	 */
	public static final Map<String,TipoContenido> lookup = new HashMap<>();

	static {

		for (TipoContenido s : EnumSet.allOf(TipoContenido.class))
			lookup.put(s.getTipo(), s);
	}

	TipoContenido(String tipo){
		this.tipo = tipo;
	}

	public String getTipo() {
		return this.tipo;
	}

	/**
	 * Unknown codes, and null, return UNSUPORTED rather than null, as does "*".
	 */
	public static TipoContenido get(String tipoText) {
		if (!lookup.containsKey(tipoText))
			return TipoContenido.UNSUPORTED;
		return lookup.get(tipoText);
	}
}
