package app.dallevik.compraln.vinculacionDeTarjeta.vinculacionView.fragment;

import android.content.Context;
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

import org.jetbrains.annotations.NotNull;

/**
 * Clase que se encarga de validar los campos del Box de Numero de Credencial (Larga).
 */
public class BoxNumeroCredencialLargaFragment extends Fragment {

    public TextInputLayout contenedorNumerosFinales;
    public TextInputEditText numerosFinales;
    public OnFragmentInteractionListener mListener;
    public BoxNumeroCredencialLargaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =  inflater.inflate(R.layout.boxes_numero_de_credencial_largo, container, false);
        setInitialize(v);
        setOnClickListeners();
        return v;
    }

    @Override
    public void onAttach(@NotNull Context context) {

        super.onAttach(context);

        // The host must implement OnFragmentInteractionListener, or attaching fails at once; the
        // validation uses mListener without a null check.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }

    }

    private void setInitialize(View v) {
        contenedorNumerosFinales = v.findViewById(R.id.contenedorNumerosFinales);
        numerosFinales = v.findViewById(R.id.numerosFinales);
    }

    /**
     * Método setOnClickListeners, contiene todos los listeners del Box de Numero de Credencial.
     */
    private void setOnClickListeners() {

        numerosFinales.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every edit removes the end icon left by a previous error.
                numerosFinales.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                contenedorNumerosFinales.setError(null);
                setNumerosDeTarjetaFinales(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    /**
     * método setNumerosDeTarjetaFinales, se encarga de setear los numeros finales de la tarjeta en el campo de numeros finales.
     * @param charSequence los numeros finales de la tarjeta.
     */
    private void setNumerosDeTarjetaFinales(CharSequence charSequence) {
        // Mirrors into numerosFinalesT only while the text has at most 2 characters.
        if(charSequence.length() <= 2) {
            VincularTarjetaClubFragment.numerosFinalesT.setText(VinculacionUtils.concatMask(charSequence.toString(), 2));
        }
    }

    /**
     * Método mostrarMensajeDeErrorParaNumeroFinalesDeLaTarjeta(), muestra un error si los numeros no son correctos.
     */
    public void mostrarMensajeDeErrorParaNumeroFinalesDeLaTarjeta() {
        final Drawable errorDrawable = Objects.requireNonNull(getContext()).getResources().getDrawable(R.drawable.ic_error_red_24dp);
        numerosFinales.setCompoundDrawablesWithIntrinsicBounds(null, null, errorDrawable, null);
        // A single space puts the layout in its error state with no readable message, so the red
        // icon carries the signal.
        contenedorNumerosFinales.setError(" ");
        contenedorNumerosFinales.setErrorEnabled(true);
    }

    /**
     * Método validarSiElUsuarioAgregoLosNumeroFinalesDeLaTarjeta, se encarga de validar si se a agregado los numeros de Credencial.
     * @return true o false.
     */
    public boolean validarSiElUsuarioAgregoLosNumeroFinalesDeLaTarjeta() {
        // setVisibilityProgressBar(false) is called on the host before checking, on every path.
        mListener.setVisibilityProgressBar(false);
        // A null Editable fails without showing any error. Otherwise fewer than 2 characters fails
        // with the error, and 2 or more passes.
        if (numerosFinales.getText() != null) {
            if (numerosFinales.getText().length() < 2) {
                mostrarMensajeDeErrorParaNumeroFinalesDeLaTarjeta();
                return false;
            } else {
                VinculacionUtils.mostrarCheckOk(numerosFinales, contenedorNumerosFinales, null);
                return true;

            }
        } else {
            return false;
        }
    }

    /**
     * Método getInputUltimosDosNumero, retorna los numeros finales de la credencial de club.
     * @return los numeros finales de la credencial de club.
     */
    public String getInputUltimosDosNumero() {
        // requireNonNull throws if the field has no Editable.
        return Objects.requireNonNull(numerosFinales.getText()).toString();
    }

    public interface OnFragmentInteractionListener {
        void setVisibilityProgressBar(boolean visibilityProgressBar);
    }
}
