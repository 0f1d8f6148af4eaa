/*
 * Debug screen with three buttons; each stores its cover type in the static TIPO and calls
 * mostrar, which hides all three buttons and places a PortadaDebugFragment for that type in the
 * container. TIPO is shared by every instance and also serves as the fragment's tag.
 */
package app.dallevik.activity.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentTransaction;

import app.dallevik.activity.R;
import app.dallevik.activity.fragments.PortadaDebugFragment;

public class DebugPortadasActivity extends BaseActivity {

    /**
     * Static, so it keeps the last chosen type across instances; null until a button is pressed.
     */
    public static String TIPO;

    public static final String TAG_NORMAL = "normal";
    public static final String TAG_COBERTURA = "cobertura";
    public static final String TAG_BOMBA = "bomba";
    public static final String TAG_TIPO = "tipo";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());

        init();
    }


    private void init() {

        Button btnNormal = (Button) findViewById(R.id.btnNormal);
        Button btnCobertura = (Button) findViewById(R.id.btnCobertura);
        Button btnBomba = (Button) findViewById(R.id.btnBomba);

        btnNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TIPO must be set before mostrar, because mostrar uses it as the fragment tag.
                TIPO = TAG_NORMAL;
                mostrar(TAG_NORMAL);
            }
        });

        btnCobertura.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TIPO = TAG_COBERTURA;
                mostrar(TAG_COBERTURA);
            }
        });

        btnBomba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TIPO = TAG_BOMBA;
                mostrar(TAG_BOMBA);
            }
        });

    }


    private void mostrar(String tipo) {

        // Nothing here shows the buttons again, so only one type can be chosen per screen.
        findViewById(R.id.btnNormal).setVisibility(View.GONE);
        findViewById(R.id.btnCobertura).setVisibility(View.GONE);
        findViewById(R.id.btnBomba).setVisibility(View.GONE);

        // Cargamos el fragmento en el container
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container; commit schedules the transaction
        // instead of running it immediately.
        ft.replace(R.id.container, PortadaDebugFragment.newInstance(tipo), TIPO);
        ft.commit();
    }




    @Override
    public int getLayout() {
        return R.layout.activity_debug_portadas;
    }

    @Override
    public int getToolbarTitle() {
        return R.string.debug_portadas;
    }


}
