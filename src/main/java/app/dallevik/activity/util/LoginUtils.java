/*
 * Connects login to stored preferences. It takes the login API URL from the login library, writes
 * a whole user session into PreferenciasLogin and PreferenciasZalsator, decides from the stored
 * JWT expiry whether a relogin is due, and recomputes the subscriber-news notification status when
 * the stored premium product changes. The expiry and the premium product read by the last two
 * methods are among the values guardarDatosDelUsuario writes.
 */
package app.dallevik.activity.util;

import android.content.Context;

import app.dallevik.activity.notificaciones.utils.preferencias.PreferenciasNotificaciones;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.activity.util.Preferencias.PreferenciasZalsator;

public class LoginUtils {

    /**
     * Calls the login library's class of the same simple name, so the fully qualified name is
     * needed to reach it from here.
     */
    public static String getUrlApiLogin(Context context) {
        return app.dallevik.loginln.loginUtils.LoginUtils.getUrlApiLogin(context);
    }

    /**
     * Guarda la sesión del usuario y la marca como recién iniciada.
     */
    public static void guardarDatosDelUsuario(Context context, String id, String nickname, String email,
                                              String nombre, String apellido, String guid, String avatarId,
                                              boolean club, String token, String usuarioFBid,
                                              String usuarioGMAILid, String usuarioTokenJWT,
                                              String usuarioSexo, String usuarioAnio,
                                              String usuarioDetalleClubLN, String usuarioUsuario,
                                              String usuarioLogTkn, String cookieLogin, String syncLfLN,
                                              String provinciaId, String paisId, String lnPreferencias,
                                              String crmId, String productoPremiumId, String xValue,
                                              String vencimientoTokenEpoch) {
        // Every call stores the logged-in state, and further down a new-login flag, both as true,
        // alongside each received field.
        PreferenciasLogin.guardarEstado(context, true);
        PreferenciasLogin.guardarId(context, id);
        PreferenciasLogin.guardarNickname(context, nickname);
        PreferenciasLogin.guardarEmail(context, email);
        PreferenciasLogin.guardarNombre(context, nombre);
        PreferenciasLogin.guardarApellido(context, apellido);
        PreferenciasLogin.guardarGUID(context, guid);
        PreferenciasLogin.guardarAvatarId(context, avatarId);
        PreferenciasLogin.guardarTieneClub(context, club);
        PreferenciasLogin.guardarToken(context, token);
        PreferenciasLogin.guardarNuevoLogin(context, true);
        PreferenciasLogin.guardarUsuarioFBid(context, usuarioFBid);
        PreferenciasLogin.guardarUsuarioGMAILid(context, usuarioGMAILid);
        PreferenciasLogin.guardarUsuarioTokenJWT(context, usuarioTokenJWT);
        PreferenciasLogin.guardarUsuarioSexo(context, usuarioSexo);
        PreferenciasLogin.guardarUsuarioAnio(context, usuarioAnio);
        PreferenciasLogin.guardarUsuarioDetalleClubLN(context, usuarioDetalleClubLN);
        PreferenciasLogin.guardarUsuarioUsuario(context, usuarioUsuario);
        PreferenciasLogin.guardarUsuarioLogTkn(context, usuarioLogTkn);
        PreferenciasLogin.guardarCookieLogin(context, cookieLogin);
        PreferenciasLogin.guardarSyncLfLN(context, syncLfLN);
        // The comments preferences receive syncLfLN as their user token and the same user id as
        // the login preferences, so both stores identify the user alike.
        PreferenciasZalsator.guardarUserToken(context, syncLfLN);
        PreferenciasZalsator.guardarId(context, id);
        PreferenciasLogin.guardarProvinciaId(context, provinciaId);
        PreferenciasLogin.guardarPaisId(context, paisId);
        PreferenciasLogin.guardarLnPreferencias(context, lnPreferencias);
        PreferenciasLogin.guardarCrmId(context, crmId);
        PreferenciasLogin.guardarProductoPremiumId(context, productoPremiumId);
        PreferenciasLogin.guardarXValue(context, xValue);
        // Stored as received; validarSiHayQueReloguear later reads it as epoch seconds.
        PreferenciasLogin.guardarVencimientoTokenEpoch(context, vencimientoTokenEpoch);
    }

    /**
     * Hay que reloguear cuando venció el token JWT: el vencimiento guardado es un epoch en
     * segundos. Sin vencimiento válido guardado no hay nada que renovar.
     */
    public static boolean validarSiHayQueReloguear(Context context) {
        String vencimiento = PreferenciasLogin.obtenerVencimientoTokenEpoch(context);
        if (vencimiento == null) {
            return false;
        }
        try {
            // Compares the current epoch seconds with the stored expiry. For example, an expiry of
            // 1000 with now at 1000 seconds gives true, so the token counts as expired from that
            // exact second. trim allows surrounding spaces.
            return System.currentTimeMillis() / 1000 >= Long.parseLong(vencimiento.trim());
        } catch (NumberFormatException e) {
            // A non-numeric expiry is treated the same as no expiry.
            return false;
        }
    }

    /**
     * Si el producto premium del usuario cambió desde el estado inicial, recalcula el estado de
     * "Novedades Suscriptores": activo ("1") solo para un producto premium no vacío distinto de "1".
     */
    public static void updateSubscriberNewsStatusFromNotifications(String estadoInicial, Context context) {
        String productoPremiumId = PreferenciasLogin.obtenerProductoPremiumId(context);
        // A null estadoInicial counts as a change.
        if (!productoPremiumId.equals(estadoInicial)) {
            // For example, product "5" gives subscriber status "1", while "" or "1" gives "0".
            boolean esSuscriptor = !productoPremiumId.isEmpty() && !productoPremiumId.equals("1");
            PreferenciasNotificaciones.updateSubscriberNewsStatus(context, esSuscriptor ? "1" : "0");
            // Saves the current product as the new initial status, so a caller that passes it back
            // finds no change until the product changes again.
            PreferenciasNotificaciones.updateSubscriberNewsInitialStatus(context, productoPremiumId);
        }
    }
}
