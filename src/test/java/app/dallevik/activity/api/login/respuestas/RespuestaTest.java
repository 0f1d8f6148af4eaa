package app.dallevik.activity.api.login.respuestas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

public class RespuestaTest {

    private final Gson gson = new GsonBuilder().setLenient().create();

    @Test
    public void leeCodigoMensajeYRespuestaDelServicio() {
        RespuestaAltaUsuario alta = gson.fromJson(
                "{\"code\":\"0000\",\"message\":\"Alta ok\",\"response\":\"{\\\"Usuario\\\":{}}\"}", RespuestaAltaUsuario.class);

        assertEquals("Alta ok", alta.getMessage());
        assertEquals("{\"Usuario\":{}}", alta.getResponse());
        assertTrue(alta.ok());
        assertFalse(alta.error());

        RespuestaAltaUsuario fallo = gson.fromJson("{\"code\":\"0001\"}", RespuestaAltaUsuario.class);
        assertFalse(fallo.ok());
        assertTrue(fallo.error());
    }

    @Test
    public void cadaLlamadaSumaSusCodigosDeExito() {
        assertTrue(gson.fromJson("{\"code\":\"0020\"}", RespuestaLoginSocial.class).ok());
        assertTrue(gson.fromJson("{\"code\":\"0\"}", RespuestaActualizarClaveUsuarioMobile.class).ok());
        assertFalse(gson.fromJson("{\"code\":\"0\"}", RespuestaActualizarClaveUsuario.class).ok());
        assertFalse(gson.fromJson("{\"code\":\"0000\"}", RespuestaObtenerPermisosEdicionImpresaPDF.class).ok());
    }
}
