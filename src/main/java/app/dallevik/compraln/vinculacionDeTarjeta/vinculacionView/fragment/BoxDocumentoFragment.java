package app.dallevik.compraln.vinculacionDeTarjeta.vinculacionView.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import app.dallevik.compraln.R;
import app.dallevik.compraln.vinculacionDeTarjeta.VinculacionUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Clase que se encarga de validar los campos del Box de Tipo y Num de Docuemento.
 */
public class BoxDocumentoFragment extends Fragment {


    /**
     * Must run before initializeOnClickListener, because the listeners it attaches dereference
     * these four fields.
     */
    private void setInitialize(View v) {
        contenedorTipoDeDocumento = v.findViewById(R.id.contenedorTipoDeDocumento);
        tipoDeDocumento = v.findViewById(R.id.tipoDeDocumento);
        numeroDeDocumento = v.findViewById(R.id.numeroDeDocumento);
        contenedorNumeroDeDocumento = v.findViewById(R.id.contenedorNumeroDocumento);
    }

    /**
     * Indica si la flecha del selector de tipo de documento esta hacia arriba. Es compartida.
     */
    public static boolean clicked;
    public OnFragmentInteractionListener mListener;
    public TextInputLayout contenedorTipoDeDocumento;
    public TextInputEditText tipoDeDocumento;
    public TextInputEditText numeroDeDocumento;
    public TextInputLayout contenedorNumeroDeDocumento;

    public BoxDocumentoFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.vincular_boxes_tipo_y_numero_de_documento, container, false);
        setInitialize(v);

        initializeOnClickListener(v);

        return v;
    }

    @Override
    public void onAttach(@NotNull Context context) {

        super.onAttach(context);

        // The host activity must implement OnFragmentInteractionListener, or attaching fails at
        // once. This keeps mListener non-null in the validation methods.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }

    }

    /**
     * método initializeOnClickListener, contiene todos los listeners del Box de Tipo y Numero de Documento.
     *
     * @param v view.
     */
    private void initializeOnClickListener(View v) {
        // Resetting the shared flag to false makes the toggle below draw the up arrow and leave
        // clicked true, whatever the flag held before.
        tipoDeDocumento.setOnClickListener(view -> {
            clicked = false;
            changeArrowOrientation();
            showMenu();
        });

        // Runs on both gaining and losing focus. With clicked true it only flips the arrow. With
        // clicked false it also opens the menu, so the flag decides whether a focus change reopens
        // the selector.
        tipoDeDocumento.setOnFocusChangeListener((view, hasFocus) -> {
            VinculacionUtils.hideKeyboard(getActivity(), v);
            if (clicked) {
                contenedorTipoDeDocumento.setError(null);
                changeArrowOrientation();
            } else {
                contenedorTipoDeDocumento.setError(null);
                changeArrowOrientation();
                showMenu();
            }
        });

        // Any text change, including a pick from the menu, clears the error message. The error
        // icon stays until changeArrowOrientation replaces the end drawable.
        tipoDeDocumento.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                contenedorTipoDeDocumento.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        numeroDeDocumento.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every edit removes the end drawable, including the error icon from
                // mostrarMensajeDeErrorParaElNumeroDeDocumento, and disables the error state.
                numeroDeDocumento.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                contenedorNumeroDeDocumento.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });
    }

    /**
     * método showMenu, se encarga de crear el menu de seleccion de tipo de documento.
     */
    private void showMenu() {
        // requireNonNull throws if the fragment has no activity when the menu is requested.
        PopupMenu popup = new PopupMenu(Objects.requireNonNull(getActivity()), tipoDeDocumento);
        popup.inflate(R.menu.vincular_custom_menu);
        popup.setOnMenuItemClickListener(item -> {
            // Setting the chosen title as the text fires the text watcher, which clears the type
            // error.
            tipoDeDocumento.setText(("").concat(item.getTitle().toString()));
            // Setting clicked to false first makes the toggle draw the up arrow. The dismiss
            // listener turns it down when the popup closes.
            clicked = false;
            changeArrowOrientation();
            clicked = true;
            return true;
        });
        // The arrow is turned down first, then clicked is set back to true. The next focus change
        // then takes the branch that does not reopen the menu.
        popup.setOnDismissListener(menu -> {
            changeArrowOrientation();
            clicked = true;
        });
        VinculacionUtils.delayPopUp(popup);
    }

    /**
     * método changeArrowOrientation, se encarga de cambiar la orientacion de la flecha
     */
    private void changeArrowOrientation() {
        // Flips arrow and flag together: false shows the up arrow and sets true, true shows the
        // down arrow and sets false. Callers set clicked beforehand to choose the direction.
        if (!clicked) {
            final Drawable arrowUpDrawable = Objects.requireNonNull(getContext()).getResources().getDrawable(R.drawable.ic_arrow_drop_up_blue_24dp);
            tipoDeDocumento.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUpDrawable, null);
            clicked = true;
        } else {
            final Drawable arrowDownDrawable = Objects.requireNonNull(getContext()).getResources().getDrawable(R.drawable.ic_arrow_drop_down_gray_24dp);
            tipoDeDocumento.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDownDrawable, null);
            clicked = false;
        }
    }

    /**
     * método mostrarMensajeDeErrorParaELTipoDeDocumento, muestra un mensaje de Error para el Tipo de Documento.
     */
    public void mostrarMensajeDeErrorParaELTipoDeDocumento() {
        // The error icon takes the arrow's place as the field's end drawable.
        final Drawable errorDrawable = Objects.requireNonNull(getContext()).getResources().getDrawable(R.drawable.ic_error_red_24dp);
        tipoDeDocumento.setCompoundDrawablesWithIntrinsicBounds(null, null, errorDrawable, null);
        contenedorTipoDeDocumento.setError("Seleccioná tipo de doc.");
        contenedorTipoDeDocumento.setErrorEnabled(true);
    }

    /**
     * método getInpuTipoDeDocumento, retorna el tipo de documento.
     *
     * @return el tipo de documento.
     */
    public String getInpuTipoDeDocumento() {
        return tipoDeDocumento.getText().toString();
    }

    /**
     * método validarSiElUsuarioSeleccionoElTipoDeDocumento, se encarga de validar si el Usuario Selecciono el Tipo de Documento.
     * @return true o false.
     */
    public boolean validarSiElUsuarioSeleccionoElTipoDeDocumento() {
        // setVisibilityProgressBar(false) is called on the host before checking, whether or not
        // the check passes.
        mListener.setVisibilityProgressBar(false);
        // The type counts as missing when the field is empty or still holds the literal
        // "Documento".
        if (String.valueOf(tipoDeDocumento.getText()).length() == 0 || String.valueOf(tipoDeDocumento.getText()).equals("Documento")) {
            mostrarMensajeDeErrorParaELTipoDeDocumento();
            return false;
        } else {

            VinculacionUtils.mostrarCheckOk(null, contenedorTipoDeDocumento, tipoDeDocumento);
            return true;
        }
    }

    /**
     * método validarSiElUsuarioAgregoElNumeroDeDocumento, se encarga de validar si el Usuario agrego el número de documento.
     * @return true o false.
     */
    public boolean validarSiElUsuarioAgregoElNumeroDeDocumento() {
        mListener.setVisibilityProgressBar(false);
        // At least 6 characters are required: "12345" fails, "123456" passes. There is no upper
        // bound or digit check here, and requireNonNull throws if the field has no Editable.
        if (Objects.requireNonNull(numeroDeDocumento.getText()).length() < 6) {
            mostrarMensajeDeErrorParaElNumeroDeDocumento();
            return false;
        } else {
            VinculacionUtils.mostrarCheckOk(numeroDeDocumento, contenedorNumeroDeDocumento, null);
            return true;
        }
    }

    /**
     * método mostrarMensajeDeErrorParaElNumeroDeDocumento, muestra un mensaje de error en el Box si el numero de documento no eta completo.
     */
    public void mostrarMensajeDeErrorParaElNumeroDeDocumento() {
        final Drawable errorDrawable = Objects.requireNonNull(getContext()).getResources().getDrawable(R.drawable.ic_error_red_24dp);
        numeroDeDocumento.setCompoundDrawablesWithIntrinsicBounds(null, null, errorDrawable, null);
        contenedorNumeroDeDocumento.setError("Número de documento incompleto");
        contenedorNumeroDeDocumento.setErrorEnabled(true);
    }

    /**
     * método getInputNroDeDocumento, retorna el numero de documento del Usuario.
     * @return el numero de documento.
     */
    public String getInputNroDeDocumento() {
        return Objects.requireNonNull(numeroDeDocumento.getText()).toString();
    }

    public interface OnFragmentInteractionListener {
        void setVisibilityProgressBar(boolean visibilityProgressBar);
    }
}
