/*
 * Shows the "continue reading" paywall screen, reading its inputs from the fragment's argument
 * Bundle. The button first clears the two static combo flags on PaywallActivityFragment. When a
 * teaser marker was passed, it opens the note screen by class name with the service flag and note
 * id, then finishes the host activity. Otherwise it sets RESULT_OK on the host activity and
 * finishes it.
 */
package app.dallevik.compraln.paywall.paywallView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.dallevik.compraln.R;

import java.util.Objects;

public class PaywallFragment_ContinuarLeyendo extends Fragment {

    public Boolean servicioNoFunciona;
    public String notaId;
    public String llamadaDesdeTeaser;

    public PaywallFragment_ContinuarLeyendo() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_paywall_continuar_leyendo, container, false);

        // Arguments must be set before the view is created, because requireNonNull throws if the
        // fragment was added without a Bundle. A missing servicioNoFunciona key reads as false.
        Bundle datos = getArguments();
        servicioNoFunciona = Objects.requireNonNull(datos).getBoolean("servicioNoFunciona");
        notaId = datos.getString("NOTA_ID");
        llamadaDesdeTeaser = datos.getString("vieneDesdeTeaser");

        Button buttonConfirmaUsuario = view.findViewById(R.id.button_suscribe_combo_2);
        buttonConfirmaUsuario.setOnClickListener(view12 -> {
            PaywallActivityFragment.vieneDeComboUno = false;
            PaywallActivityFragment.vieneDeComboDos = false;
            // Only whether vieneDesdeTeaser is present matters here; its value is never read.
            if (llamadaDesdeTeaser != null) {
                Intent intent = null;
                try {
                    intent = new Intent(getActivity(), Class.forName("app.dallevik.activity.Nota.view.NotaActivity"));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                intent.putExtra("servicioNoFunciona", servicioNoFunciona);
                intent.putExtra("NOTA_ID", notaId);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).finish();
                servicioNoFunciona = false;
            } else {
                Objects.requireNonNull(getActivity()).setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });

        return view;
    }
}
