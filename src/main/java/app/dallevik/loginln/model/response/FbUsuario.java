/*
 * Holds a Facebook profile and the session's access token, set once through the constructor and
 * read back by getters. It keeps two e-mails, fbEmail and email, side by side, and a full name
 * beside separate first and last names; nothing here derives one from another. email has no
 * getter, so readers use the public field.
 */
package app.dallevik.loginln.model.response;

/**
 * Perfil de Facebook con el que el usuario intenta ingresar, y el access token de esa sesión.
 */
public class FbUsuario {

    public String facebookId;
    public String fbEmail;
    public String email;
    public String nombreCompleto;
    public String fbFirstName;
    public String fbLastName;
    public String fbGender;
    public String token;

    /**
     * All eight arguments are Strings in field order, so swapping two of them at a call site still
     * compiles but silently stores values in the wrong fields.
     */
    public FbUsuario(String facebookId, String fbEmail, String email, String nombreCompleto,
                     String fbFirstName, String fbLastName, String fbGender, String token) {
        this.facebookId = facebookId;
        this.fbEmail = fbEmail;
        this.email = email;
        this.nombreCompleto = nombreCompleto;
        this.fbFirstName = fbFirstName;
        this.fbLastName = fbLastName;
        this.fbGender = fbGender;
        this.token = token;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getFbEmail() {
        return fbEmail;
    }

    public String getNombreCompleto() {
        return nombreCompleto;
    }

    public String getFbFirstName() {
        return fbFirstName;
    }

    public String getFbLastName() {
        return fbLastName;
    }

    public String getFbGender() {
        return fbGender;
    }

    public String getToken() {
        return token;
    }
}
