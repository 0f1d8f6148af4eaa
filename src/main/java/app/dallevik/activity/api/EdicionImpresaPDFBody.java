package app.dallevik.activity.api;

/*
    Esta clase representa la estructura de datos del cuerpo del pedido de descarga de PDF.
 */
public class EdicionImpresaPDFBody {

    /**
     * Both fields are public and also exposed through getters and setters, so either access path
     * reads the same values.
     */
    public String flow;
    public int combo;

    /**
     * The no-argument constructor leaves flow null and combo at 0 until the setters are called.
     */
    public EdicionImpresaPDFBody() {
    }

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
