package app.dallevik.loginln.model;

/**
 * Esta clase modela los campos del body de los endpoints de EDICION IMPRESA
 */
public class EdicionImpresaPDFBody {

    /**
     * The no-argument constructor leaves flow null and combo at 0 until the setters are called.
     */
    public String flow;//tipo de informacion que consulta
    public int combo;

    public EdicionImpresaPDFBody(){}

    public EdicionImpresaPDFBody(String flow, int combo) {
        this.flow = flow;
        this.combo = combo;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public int getCombo() {
        return combo;
    }

    public void setCombo(int combo) {
        this.combo = combo;
    }
}
