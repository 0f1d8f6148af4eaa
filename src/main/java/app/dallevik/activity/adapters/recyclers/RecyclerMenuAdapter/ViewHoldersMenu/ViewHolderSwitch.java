/*
 * Binds one settings-menu row that holds a switch. bind fills the name, description and separator,
 * then switchConfiguracion picks the switch's behaviour from the element type or hides the row.
 * Type 101 subscribes or unsubscribes a notification topic through NotificacionesCalls, and the
 * outcome comes back through onSuccess and onError, which this holder implements. Type 102 writes
 * a premium-only preference, and type 103 only reports the change to the adapter's listener. While
 * a request runs, progressBar replaces the switch, and switchRequestFailed keeps the rollback flip
 * in onError from being sent as a new request.
 */
package app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter.ViewHoldersMenu;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.R;
import app.dallevik.activity.adapters.recyclers.RecyclerMenuAdapter.ElementosAdapter;
import app.dallevik.activity.model.menu.Element;
import app.dallevik.activity.notificaciones.notificacionesRepository.NotificacionesCalls;
import app.dallevik.activity.notificaciones.notificacionesRepository.OnSwitchResponse;
import app.dallevik.activity.notificaciones.utils.preferencias.PreferenciasNotificaciones;
import app.dallevik.activity.util.LoginUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasConfiguracion;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.activity.widgets.CustomTextView;

import com.evdenor.manager.EvdeNorManager;
import com.evdenor.manager.exception.ValidationException;

import org.jetbrains.annotations.NotNull;

public class ViewHolderSwitch extends RecyclerView.ViewHolder implements OnSwitchResponse {

    public final CustomTextView nombre;
    public final CustomTextView descripcion;
    public final View separador;
    public final Switch switchView;
    public final View progressBar;
    /**
     * Event name opposite to the switch's new state. It is rewritten on each type-103 toggle and
     * passed to the listener as the previous event.
     */
    public String oldEvent;

    /**
     * Adapter callback used by the type-103 switch. The lambda reads this field when the switch is
     * toggled, not when it is built, so it sees the value bind assigns after switchConfiguracion.
     */
    public ElementosAdapter.OnSwitchChange listener;
    /**
     * Type-103 value read from preferences at bind time. Each toggle is compared with it, so the
     * listener learns whether the setting now differs from what was stored.
     */
    public boolean initialChange;
    /**
     * Overlay shown over the row while the premium-only switch is disabled.
     */
    public final View disableView;

    /**
     * Set only by onError, just before it flips the switch back. The next listener call sees it,
     * clears it and does nothing else, so the rollback isn't treated as a user toggle.
     */
    public Boolean switchRequestFailed = false;

    /**
     * Params saved when an unknown type collapses the row to 0x0, so that the next bind can
     * restore the row's real size.
     */
    private ViewGroup.LayoutParams originalLayoutParams;


    public ViewHolderSwitch(@NonNull View itemView) {
        super(itemView);
        nombre = itemView.findViewById(R.id.tv_item_nombre_switch);
        descripcion = itemView.findViewById(R.id.tv_menu_item_descripcion_switch);
        separador = itemView.findViewById(R.id.separador_menu_basico);
        switchView = itemView.findViewById(R.id.item_menu_switch);
        progressBar = itemView.findViewById(R.id.loadingPanel);
        disableView = itemView.findViewById(R.id.disabledView);

    }


    public void bind(Element menuItem, boolean isLast, ElementosAdapter.OnSwitchChange listener, Activity activity) {
        // Undoes a collapse left by an earlier unknown-type binding, because a recycled holder
        // keeps its GONE visibility and 0x0 params.
        itemView.setVisibility(View.VISIBLE);
        if (originalLayoutParams != null) {
            itemView.setLayoutParams(originalLayoutParams);
            originalLayoutParams = null;
        }
        // getName and getDescription must not return null. Empty text hides the view, so no blank
        // line is left in the row.
        if (!menuItem.getName().isEmpty()) {
            nombre.setText(menuItem.getName());
            nombre.setVisibility(View.VISIBLE);
        } else {
            nombre.setVisibility(View.GONE);
        }

        if (!menuItem.getDescription().isEmpty()) {
            descripcion.setText(menuItem.getDescription());
            descripcion.setVisibility(View.VISIBLE);
        } else {
            descripcion.setVisibility(View.GONE);
        }
        // The last row gets no separator below it.
        if (isLast) {
            separador.setVisibility(View.GONE);
        } else {
            separador.setVisibility(View.VISIBLE);
        }
        switchConfiguracion(menuItem.getType(), activity);
        this.listener = listener;
    }

    private void switchConfiguracion(int type, Activity activity) {
        // Removes the previous binding's listener first. Otherwise the setChecked calls below, on
        // a recycled switch, would fire that listener as if the user had toggled.
        switchView.setOnCheckedChangeListener(null);

        switch (type) {
            case 102:

                setupResponsysSwitch();
                break;
            case 101:
                setupNewsSwitch("Alertas_LA_NACION", activity);
                break;
            case 103:

                initialChange = PreferenciasConfiguracion.imagenesEnBajaCalidad(itemView.getContext());
                oldEvent = initialChange ? "enable_lq_images" : "disable_lq_images";
                switchView.setChecked(initialChange);


                switchView.setOnCheckedChangeListener((buttonView, isChecked) ->
                        {
                            // Example: stored value true, user turns it off: event is
                            // "disable_lq_images", oldEvent is "enable_lq_images", and the first
                            // argument is true. Turning it back on gives false, because the state
                            // matches initialChange again.
                            String event = isChecked ? "enable_lq_images" : "disable_lq_images";
                            oldEvent = isChecked ? "disable_lq_images" : "enable_lq_images";
                            listener.onChange(initialChange != isChecked, event, oldEvent);
                        }
                );
                break;
            default:
                // Any type other than 101, 102 and 103 hides the row and gives it zero size, so it
                // takes no space in the list.
                if (originalLayoutParams == null) {
                    originalLayoutParams = itemView.getLayoutParams();
                }
                itemView.setVisibility(View.GONE);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                break;

        }

    }

    private void setupResponsysSwitch() {

        // Passes the stored initial subscriber-news status to LoginUtils before the current status
        // is read below.
        LoginUtils.updateSubscriberNewsStatusFromNotifications(
                PreferenciasNotificaciones.getSubscriberNewsInitialStatus(
                        DalleVikApplication.getContext()), DalleVikApplication.getContext());

        // Consulta si el usuario tiene premium y muestra el elemento del menu
        if (!PreferenciasLogin.obtenerProductoPremiumId(DalleVikApplication.getContext()).isEmpty()
                && !PreferenciasLogin.obtenerProductoPremiumId(DalleVikApplication.getContext()).equals("1")) {
            // Reached only when the premium product id is non-empty and not "1"; otherwise the
            // else branch unchecks and disables the switch and shows disableView. The switch is
            // checked only when the stored status equals "1".
            boolean isActive = (PreferenciasNotificaciones.getSubscriberNewsStatus(DalleVikApplication.getContext()).equals("1"));
            switchView.setChecked(isActive);
            switchView.setEnabled(true);
            disableView.setVisibility(View.GONE);
            EvdeNorManager evdeNorManager = EvdeNorManager.getInstance(DalleVikApplication.getContext());
            // The EvdeNor preference and the local status are written in that order. If
            // setPreference throws, the local update is skipped and the spinner still shows.
            switchView.setOnCheckedChangeListener((buttonView, isChecked) ->
            {
                // This listener never sets the flag itself. If onError left it set, the change is
                // skipped once and the flag is reset.
                if (!switchRequestFailed) {
                    try {
                        if (isChecked) {
                            evdeNorManager.setPreference("NOVEDADES_SUSCRIPTORES", "1");
                            PreferenciasNotificaciones.updateSubscriberNewsStatus(DalleVikApplication.getContext(), "1");
                        } else {
                            evdeNorManager.setPreference("NOVEDADES_SUSCRIPTORES", "0");
                            PreferenciasNotificaciones.updateSubscriberNewsStatus(DalleVikApplication.getContext(), "0");
                        }
                    } catch (ValidationException e) {
                    }
                    // No callback reports completion on this path, so the progress view is shown
                    // for a fixed 2500 ms, then the switch is restored on the main thread.
                    switchView.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                switchView.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                            } catch (Exception ignored) {
                            }
                        }
                    }, 2500);
                } else switchRequestFailed = false;

            });

        } else {
            switchView.setChecked(false);
            switchView.setEnabled(false);
            disableView.setVisibility(View.VISIBLE);
        }
    }


    private void setupNewsSwitch(String topic, Activity activity) {
        // The initial state comes from the stored subscription state for the topic. The listener
        // was removed earlier, so this setChecked sends no request.
        switchView.setChecked(PreferenciasNotificaciones.obtenerEstadoSuscripcion(itemView.getContext(), topic));

        switchView.setOnCheckedChangeListener((buttonView, isChecked) ->
                {
                    if (!switchRequestFailed) {

                        // Both calls pass the login token, the topic, the notification token, the
                        // context and this holder as the callback, so the result arrives in
                        // onSuccess or onError.
                        if (isChecked) {
                            // Está prendida y adiciona.
                            NotificacionesCalls.Companion.suscribeTopic(
                                    PreferenciasLogin.obtenerToken(DalleVikApplication.getContext()),
                                    topic,
                                    PreferenciasNotificaciones.obtenerToken(DalleVikApplication.getContext()),
                                    DalleVikApplication.getContext(),
                                    this);
                        } else {
                            // Está apagada y remueve
                            NotificacionesCalls.Companion.desSuscribeTopic(
                                    PreferenciasLogin.obtenerToken(DalleVikApplication.getContext()),
                                    topic,
                                    PreferenciasNotificaciones.obtenerToken(DalleVikApplication.getContext()),
                                    DalleVikApplication.getContext(),
                                    this);

                        }
                        // The switch stays hidden until onSuccess or onError makes it visible
                        // again.
                        switchView.setVisibility(View.INVISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        switchRequestFailed = false;
                    }

                }
        );

    }

    private void activarLocationUpdates() {

        DalleVikApplication.activeLocationUpdates(
                PreferenciasNotificaciones.obtenerEstadoSuscripcion(
                        DalleVikApplication.getContext(),
                        "clublanacion_geo"));
    }

    @Override
    public void onSuccess(@NotNull String topicSuccessFul) {
        // On success the switch keeps the state the user chose; only the progress view is swapped
        // back.
        switchView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onError(@NotNull String errorCode, @NotNull String errorMessage) {
        // The flag must be set before the flip. Example: the user turns the switch on and the
        // subscribe call fails. The flag is set, the switch flips back to off, and the listener
        // fires, sees the flag, clears it and sends no unsubscribe.
        switchRequestFailed = true;
        switchView.setChecked(!switchView.isChecked());
        switchView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

    }
}
