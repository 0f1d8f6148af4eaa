package app.dallevik.compraln.vinculacionDeTarjeta.vinculacionView.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.dallevik.compraln.R;
import app.dallevik.compraln.vinculacionDeTarjeta.VinculacionUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

/**
 * Clase que se encarga de validar los campos del Box de Numero de Credencial (Larga).
 */
public class BoxFormularioIntermedio extends Fragment {

    public TextInputLayout contenedorNumerosSecundarios;
    /**
     * Static, so all instances share this field and the last view created replaces it for every
     * instance.
     */
    public static TextInputEditText numerosSecundarios;
    /**
     * Becomes true once the text has been reformatted past 8 characters. It is reset only when the
     * length returns to exactly 8.
     */
    public static boolean flagSetSpace = false;
    public BoxFormularioIntermedio() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (contenedorNumerosSecundarios != null && contenedorNumerosSecundarios.getEditText() == numerosSecundarios) {
            numerosSecundarios = null;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =  inflater.inflate(R.layout.vincular_boxes_formulario_intermedio, container, false);
        setInitilize(v);
        setOnClickListeners();
        return v;
    }

    private void setInitilize(View v) {
        contenedorNumerosSecundarios = v.findViewById(R.id.contenedorNumerosSecundarios);
        numerosSecundarios = v.findViewById(R.id.numerosSecundarios);
    }

    /**
     * Método setOnClickListeners, contiene todos los listeners del Box de Numero de Credencial.
     */
    private void setOnClickListeners() {

        numerosSecundarios.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                numerosSecundarios.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                contenedorNumerosSecundarios.setError(null);
                // Mirrors the typed text into VincularTarjetaClubFragment's fields before the
                // spacing step may rewrite it.
                setNumerosDeTarjeta(charSequence);
                setEspacioDespuesDeLosOchoNumeros(charSequence);
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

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

    private void setEspacioDespuesDeLosOchoNumeros(CharSequence charSequence) {
        // Keeps the cursor at the end after every change, including the one caused by the setText
        // below.
        numerosSecundarios.setSelection(charSequence.length());

        String cadena = charSequence.toString();

        // Clearing the flag at exactly 8 characters re-arms the reformat. Typing the 9th character
        // reformats once, and deleting back to 8 allows it again.
        if(charSequence.length() == 8) {
            flagSetSpace = false;
        } else if (charSequence.length() >= 8) {
            if(!flagSetSpace) {
                String doubleValue = VinculacionUtils.split(cadena);
                // The flag is set before setText because setText re-enters onTextChanged. Without
                // it the nested call would reformat again.
                flagSetSpace = true;
                numerosSecundarios.setText(doubleValue);
            }
        } else if(charSequence.length() == 11){
            flagSetSpace = false;
        }
    }

    /**
     * Método mostrarMensajeDeErrorParaLosNumerosSecundariosDeLaTarjeta, muestra un error si los numeros no son correctos.
     */
    public void mostrarMensajeDeErrorParaLosNumerosSecundariosDeLaTarjeta() {
        final Drawable errorDrawable = Objects.requireNonNull(getContext()).getResources().getDrawable(R.drawable.ic_error_red_24dp);
        numerosSecundarios.setCompoundDrawablesWithIntrinsicBounds(null, null, errorDrawable, null);
        contenedorNumerosSecundarios.setHint(null);
        // Re-enables focus and editing so the number can be corrected after the error.
        numerosSecundarios.setFocusableInTouchMode(true);
        numerosSecundarios.setFocusable(true);
        contenedorNumerosSecundarios.setError("Tarjeta incorrecta");
        contenedorNumerosSecundarios.setErrorEnabled(true);
        numerosSecundarios.setEnabled(true);
    }

    /**
     * Método validarSiIntrodujoNumerosSecundarios, se encarga de validar si se a agregado los numeros de Credencial.
     */
    public boolean validarSiIntrodujoNumerosSecundarios() {
        // Passes with 11 or more characters; 10 fails.
        if (numerosSecundarios.length() > 10) {
            VinculacionUtils.mostrarCheckOk(numerosSecundarios, contenedorNumerosSecundarios, null);
            return true;

        } else {
            mostrarMensajeDeErrorParaLosNumerosSecundariosDeLaTarjeta();
            return false;
        }
    }

    /**
     * Método getInputNumerosDecredencial, retorna los numeros secundarios de la credencial de club.
     * @return los numeros secundarios de la credencial de club.
     */
    public String getInputNumerosDecredencial() {
        return Objects.requireNonNull(numerosSecundarios.getText()).toString();
    }

    private void setNumerosDeTarjetaSecundarios(CharSequence charSequence) {
        if(charSequence.length() <= 8) {
            VincularTarjetaClubFragment.numerosSecundariosT.setText(VinculacionUtils.concatMask(charSequence.toString(), 8));
        }
    }

    private void setNumerosDeTarjetaFinales(CharSequence charSequence) {
        if(charSequence.length() >= 9) {
            // Only the digits from the ninth on are mirrored, without the separator space.
            VincularTarjetaClubFragment.numerosFinalesT.setText(VinculacionUtils.concatMask(charSequence.toString().replace(" ", "").substring(8), 2));
        } else {
            VincularTarjetaClubFragment.numerosFinalesT.setText(VinculacionUtils.concatMask("", 2));
        }
    }

    public interface OnFragmentInteractionListener {
    }
}
