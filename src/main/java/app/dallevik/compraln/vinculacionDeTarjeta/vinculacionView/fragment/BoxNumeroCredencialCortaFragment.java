/*
 * Shows a single credential-number field and mirrors what is typed into the static fields
 * numerosSecundariosT and numerosFinalesT of VincularTarjetaClubFragment. Each text change clears
 * any error, copies the first eight characters and the digits after them into those two mirrors,
 * and then inserts a separator space before the ninth character. Validation accepts more than ten
 * characters, shows the check mark and asks the host to advance through nextView. The edit text
 * and the listener are static and shared, so each is cleared only while it still belongs to this
 * instance.
 */
package app.dallevik.compraln.vinculacionDeTarjeta.vinculacionView.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.dallevik.compraln.R;
import app.dallevik.compraln.vinculacionDeTarjeta.VinculacionUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Clase que se encarga de validar los campos del Box de Numero de Credencial (Corta).
 */
public class BoxNumeroCredencialCortaFragment extends Fragment {

    public TextInputLayout contenedorNumerosSecundarios;
    public View view;
    /**
     * Static so that other code can read the field; it is set again on every onCreateView.
     */
    public static TextInputEditText numerosSecundarios;
    public static boolean flagSetSpace = false;
    public BoxNumeroCredencialCortaFragment() {
        // Required empty public constructor
    }

    /**
     * Static; assigned in onAttach and required by validarSiIntrodujoNumerosSecundarios.
     */
    public static OnFragmentInteractionListenerBoxCredencial mListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.vincular_boxes_numero_de_credencial, container, false);
        setInitialize();
        setOnClickListeners();
        return view;
    }

    private void setInitialize() {
        contenedorNumerosSecundarios = view.findViewById(R.id.contenedorNumerosSecundarios);
        numerosSecundarios = view.findViewById(R.id.numerosSecundarios);
    }

    /**
     * Método setOnClickListeners, contiene todos los listeners del Box de Numero de Credencial.
     */
    private void setOnClickListeners() {

        // onTextChanged runs before afterTextChanged, so the mirrors see the text before the
        // separator space is inserted.
        numerosSecundarios.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                numerosSecundarios.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                contenedorNumerosSecundarios.setError(null);
                setNumerosDeTarjeta(charSequence);
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Editing the Editable here triggers this watcher again; the checks in
                // setEspacioDespuesDeLosOchoNumeros stop it from looping.
                setEspacioDespuesDeLosOchoNumeros(editable);
            }
        });

    }

    /**
     * Handles lengths that are a multiple of nine. "12345678 " has length 9 and ends in a space,
     * so the space is deleted, giving length 8.
     */
    private void setEspacioDespuesDeLosOchoNumeros(Editable editable){
        if ((editable.length() > 0) && (editable.length() % 9 == 0)) {
            char c = editable.charAt(editable.length() - 1);
            if (' ' == c) {
                editable.delete(editable.length() - 1, editable.length());
            }
        }
        // "123456789" becomes "12345678 9" at length 10. That length is not a multiple of nine, so
        // the re-entered call does nothing.
        if ((editable.length() > 0) && (editable.length() % 9 == 0)) {
            char c = editable.charAt(editable.length() - 1);
            // Insertion happens only while splitting on spaces yields at most seven pieces.
            if (Character.isDigit(c) && TextUtils.split(editable.toString(), String.valueOf(' ')).length <= 7) {
                editable.insert(editable.length() - 1, String.valueOf(' '));
            }
        }
    }
    /**
     * método setNumerosDeTarjeta, se encarga de llamar al setNumerosDeTarjetaSecundarios y al setNumerosDeTarjetaFinales
     * para setear los numeros de tarjeta en sus respectivos campos.
     * @param charSequence los numeros de la tarjeta.
     */
    private void setNumerosDeTarjeta(CharSequence charSequence) {
        setNumerosDeTarjetaSecundarios(charSequence);
        setNumerosDeTarjetaFinales(charSequence);
    }

    /**
     * Beyond eight characters the first mirror is left unchanged, keeping the last eight-character
     * value.
     */
    private void setNumerosDeTarjetaSecundarios(CharSequence charSequence) {
        if(charSequence.length() <= 8) {
            VincularTarjetaClubFragment.numerosSecundariosT.setText(VinculacionUtils.concatMask(charSequence.toString(), 8));
        }
    }

    private void setNumerosDeTarjetaFinales(CharSequence charSequence) {
        if(charSequence.length() >= 9) {
            // Spaces are removed before skipping eight characters. "12345678 90" becomes
            // "1234567890" and then "90"; "12345678 " yields "".
            VincularTarjetaClubFragment.numerosFinalesT.setText(VinculacionUtils.concatMask(charSequence.toString().replace(" ", "").substring(8), 2));
        } else {
            VincularTarjetaClubFragment.numerosFinalesT.setText(VinculacionUtils.concatMask("", 2));
        }
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);

        // Any host that does not implement the callback fails at attach time rather than later in
        // validation.
        if (context instanceof OnFragmentInteractionListenerBoxCredencial) {
            mListener = (OnFragmentInteractionListenerBoxCredencial) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }

    }

    @Override
    public void onDestroyView() {
        // The static field is cleared only if it still points at this view's edit text, so a newer
        // instance's field survives.
        if (view != null && numerosSecundarios == view.findViewById(R.id.numerosSecundarios)) {
            numerosSecundarios = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // The listener is cleared only if it is still the context being detached.
        if (mListener == getContext()) {
            mListener = null;
        }
        super.onDetach();
    }

    /**
     * Método mostrarMensajeDeErrorParaLosNumerosSecundariosDeLaTarjeta, muestra un error si los numeros no son correctos.
     */
    private void mostrarMensajeDeErrorParaLosNumerosSecundariosDeLaTarjeta() {
        // Without a context the drawable is null, so the end icon is cleared instead of replaced.
        final Drawable errorDrawable = getContext() != null ? getContext().getResources().getDrawable(R.drawable.ic_error_red_24dp) : null;

        numerosSecundarios.setCompoundDrawablesWithIntrinsicBounds(null, null, errorDrawable, null);
        contenedorNumerosSecundarios.setHint(null);
        numerosSecundarios.setFocusableInTouchMode(true);
        numerosSecundarios.setFocusable(true);
        contenedorNumerosSecundarios.setError("Tarjeta incorrecta");
        contenedorNumerosSecundarios.setErrorEnabled(true);
        numerosSecundarios.setEnabled(true);
    }

    /**
     * Método validarSiIntrodujoNumerosSecundarios, se encarga de validar si se a agregado los numeros de Credencial.
     */
    public void validarSiIntrodujoNumerosSecundarios() {
        // Eleven characters, for example "12345678 90" (eight digits, the space and two digits),
        // is the shortest value that passes.
        if (numerosSecundarios.length() > 10) {
            VinculacionUtils.mostrarCheckOk(numerosSecundarios, contenedorNumerosSecundarios, null);
            // Calls the host only after the check mark has been shown.
            mListener.nextView();

        } else {
            mostrarMensajeDeErrorParaLosNumerosSecundariosDeLaTarjeta();
        }
    }

    /**
     * Método getInputNumerosDecredencial, retorna los numeros secundarios de la credencial de club.
     * @return los numeros secundarios de la credencial de club.
     */
    public String getInputNumerosDecredencial() {
        return Objects.requireNonNull(numerosSecundarios.getText()).toString();
    }


    /**
     * Hosts must implement this; onAttach enforces it.
     */
    public interface OnFragmentInteractionListenerBoxCredencial {
        void nextView();
    }
}
