/*
 * Maps login service codes to Spanish messages shown to the user. get turns a code string into a
 * constant, and each constant carries its message. lookup indexes the same constants by that
 * message for the reverse direction. Unknown codes fall back to DEFAULT instead of failing.
 */
package app.dallevik.activity.api.login.respuestas;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum LoginErrores {
    ERROR_0110("Ingresá un e-mail o un usuario válido."),
    ERROR_0120("Contraseña incorrecta. Por favor, ingresala nuevamente."),
    ERROR_0125("No actualizó."),
    ERROR_0130("Usuario o contraseña inválidos. Por favor, ingresá con tu cuenta de red social."),
    ERROR_0135("Usuario inexistente."),
    ERROR_0140("Tu contraseña expiró. Desde ahora ingresá con tu cuenta de Facebook ya asociada."),
    ERROR_0145("Tu contraseña expiró. Desde ahora ingresá con tu cuenta de Google ya asociada."),
    ERROR_0150("Tu contraseña expiró. Desde ahora ingresá con tus cuentas asociadas."),
    ERROR_0155("Tu contraseña expiró. Vincula tu cuenta con Google o Facebook, o creá una nueva contraseña."),
    ERROR_0160("El usuario esta suspendido. Intenta con otro o crea una nueva cuenta."),
    ERROR_0185("Ya superaste la cantidad de intentos fallidos. Volvé a intentarlo en unos minutos."),
    ERROR_0190("El usuario no confirmó la casilla."),
    ERROR_0195("El usuario ya está registrado por redes sociales. Iniciá sesión con Google o Facebook."),
    ERROR_0300("El dominio está inhabilitado. Intentá con otro."),
    ERROR_0305("La nueva contraseña no puede ser igual a una contraseña utilizada previamente."),
    ERROR_CARACTERES_ESPECIALES("No se permiten caracteres especiales."),
    DEFAULT("Hubo un error inesperado. Volvé a intentarlo.");

    /**
     * Holds the message text. It is public and not final, so a write here changes what getTipo and
     * getMensajeError return, while lookup stays keyed by the old text.
     */
    public String tipo;

    // Errores indexados por su mensaje
    public static final Map<String, LoginErrores> lookup = new HashMap<>();

    static {
        // Runs once when the enum is initialised, in declaration order. Every message is currently
        // distinct, so no constant overwrites another. A new constant whose text matched an
        // existing one would replace it in the map.
        for (LoginErrores s : EnumSet.allOf(LoginErrores.class)) {
            lookup.put(s.getTipo(), s);
        }
    }

    LoginErrores(String tipo) {
        this.tipo = tipo;
    }

    public String getTipo() {
        return tipo;
    }

    /**
     * Returns the same string as getTipo.
     */
    public String getMensajeError() { return tipo; }


    // Traduce el código de respuesta del servicio al error correspondiente
    public static LoginErrores get(String codigo) {
        // Matching is exact and case-sensitive: "0110" gives ERROR_0110, while "110", "0170" or ""
        // give DEFAULT. A null codigo throws NullPointerException, because a switch on a String
        // dereferences it.
        switch (codigo) {
            case "0110": return ERROR_0110;
            case "0120": return ERROR_0120;
            case "0125": return ERROR_0125;
            case "0130": return ERROR_0130;
            case "0135": return ERROR_0135;
            case "0140": return ERROR_0140;
            case "0145": return ERROR_0145;
            case "0150": return ERROR_0150;
            case "0155": return ERROR_0155;
            case "0160": return ERROR_0160;
            case "0185": return ERROR_0185;
            case "0190": return ERROR_0190;
            case "0195": return ERROR_0195;
            case "0300": return ERROR_0300;
            case "0305": return ERROR_0305;
            case "CARACTERES_ESPECIALES": return ERROR_CARACTERES_ESPECIALES;
            default: return DEFAULT;
        }
    }

}
