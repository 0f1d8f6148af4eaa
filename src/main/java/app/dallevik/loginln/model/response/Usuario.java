/*
 * A mutable holder for the user's data across the login steps. Each setter replaces exactly one
 * field and each getter returns it unchanged. The setters accept null, so a field stays non-null
 * only as long as callers pass non-null values. fbUsuario differs from the text fields: it starts
 * null and has only a setter here.
 */
package app.dallevik.loginln.model.response;

/**
 * Datos que el usuario va cargando a lo largo del flujo de login, mientras LoginActivity vive.
 * Los textos empiezan vacíos, nunca en null.
 */
public class Usuario {

    public String id = "";
    public String email = "";
    public String nickname = "";
    public String nombre = "";
    public String apellido = "";
    public String contrasenia = "";
    public String token = "";
    public String codigo = "";
    /**
     * Stays null unless setFbUsuario is called, which happens when a Facebook profile is attached.
     */
    public FbUsuario fbUsuario;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getApellido() {
        return apellido;
    }

    public void setApellido(String apellido) {
        this.apellido = apellido;
    }

    public String getContrasenia() {
        return contrasenia;
    }

    public void setContrasenia(String contrasenia) {
        this.contrasenia = contrasenia;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setFbUsuario(FbUsuario fbUsuario) {
        this.fbUsuario = fbUsuario;
    }
}
