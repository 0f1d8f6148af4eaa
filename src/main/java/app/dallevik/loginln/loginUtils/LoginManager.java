package app.dallevik.loginln.loginUtils;

/**
 * Keeps, for the running process, the email, nickname and password typed while creating an
 * account, so that the code-entry screen can sign the new user in once the mail code is accepted.
 */
public class LoginManager {

    public static LoginManager instance = new LoginManager();

    public String email = "";
    public String nickName = "";
    public String password = "";

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * Forgets the typed credentials.
     */
    public static void deleteDataUser() {
        instance = new LoginManager();
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
