/*
 * One Robolectric test passes four answer texts to `parsearARN`: one that holds an endpoint and
 * three that must give an empty string.
 */
package app.dallevik.activity.notificaciones.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notifications server's register answer: the device's endpoint ARN, or "" when the answer holds none. */
@RunWith(RobolectricTestRunner.class)
public class DeserializadorRespuestaNotificacionesTest {

    @Test
    public void readsTheEndpointOrNothing() {
        DeserializadorRespuestaNotificaciones d = DeserializadorRespuestaNotificaciones.INSTANCE;
        assertEquals("arn:endpoint/7", d.parsearARN("{\"data\":{\"endpointArn\":\"arn:endpoint/7\"}}"));
        assertEquals("", d.parsearARN("{\"data\":{}}"));
        assertEquals("", d.parsearARN("{\"error\":\"x\"}"));
        // Text that is not JSON also gives "" rather than an exception.
        assertEquals("", d.parsearARN("not json"));
    }
}
