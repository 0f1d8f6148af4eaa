/*
 * Maps login error codes to user-facing messages, one constant per code plus
 * ERROR_CARACTERES_ESPECIALES and a DEFAULT fallback. The code string itself is not stored: get()
 * translates it with a switch, and the constant's only field holds the message text. Callers pass
 * the code from a response to get(), then show getMensajeError(); any code not listed falls back
 * to DEFAULT.
 */
package app.dallevik.loginln.model.response;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Un enum que modela los errores posibles que pueden surgir en la app.
 */
public enum LoginErrores {

    /**
     * The digits in each constant name match the exact string get() switches on, leading zeros
     * included, so "110" without its zero resolves to DEFAULT rather than ERROR_0110.
     */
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
     * Holds the message, not the code; getTipo() and getMensajeError() both return this same text.
     */
    public String tipo;

    /**
     * Filled once when the enum class initializes and keyed by message text, not by code; the 17
     * messages are all distinct, so each constant gets its own entry.
     */
    public static final Map<String, LoginErrores> lookup = new HashMap<>();

    static {
        for (LoginErrores d : EnumSet.allOf(LoginErrores.class))
            lookup.put(d.getTipo(), d);
    }

    LoginErrores(String tipo) {
        this.tipo = tipo;
    }

    public String getTipo() { return tipo; }

    public String getMensajeError(){
        return tipo;
    }

    /**
     * Matches the exact string, so "0185" yields the failed-attempts message, while an unlisted
     * code such as "0170" yields DEFAULT; a null key throws NullPointerException because a String
     * switch hashes its argument.
     */
    public static LoginErrores get(String key) {
        LoginErrores resultado;
        switch(key){
            case "0110":
                resultado=ERROR_0110; break;
            case "0120":
                resultado=ERROR_0120; break;
            case "0125":
                resultado=ERROR_0125; break;
            case "0130":
                resultado=ERROR_0130; break;
            case "0135":
                resultado=ERROR_0135; break;
            case "0140":
                resultado=ERROR_0140; break;
            case "0145":
                resultado=ERROR_0145; break;
            case "0150":
                resultado=ERROR_0150; break;
            case "0155":
                resultado=ERROR_0155; break;
            case "0160":
                resultado=ERROR_0160; break;
            case "0185":
                resultado=ERROR_0185; break;
            case "0190":
                resultado=ERROR_0190; break;
            case "0195":
                resultado=ERROR_0195; break;
            case "0300":
                resultado=ERROR_0300; break;
            case "0305":
                resultado=ERROR_0305; break;
            case "CARACTERES_ESPECIALES":
                resultado=ERROR_CARACTERES_ESPECIALES; break;
            default:
                resultado=DEFAULT; break;
        }
        return resultado;
    }
}
