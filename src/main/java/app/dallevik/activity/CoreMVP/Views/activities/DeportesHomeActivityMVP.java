/*
 * Hosts the sports home screen on top of the base home activity. In onCreate it binds its views,
 * wraps the bound bottom sheet in a BottomSheetBehavior and shows the sports cover fragment.
 * expandSnapBar uses that behavior and the bound views to show a team in the sheet while dimming
 * the backdrop. onResume records the screen with Firebase Analytics and stores "Deportes" as the
 * application's current section.
 */
package app.dallevik.activity.CoreMVP.Views.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.dallevik.activity.CoreMVP.Views.fragments.portada.PortadaDeportesFragmentMVP;
import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.databases.EquipoDePrimera;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.ImagenesUtil;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;
import app.dallevik.activity.widgets.CustomTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class DeportesHomeActivityMVP extends BaseHomeActivityMVP {

    public static final String LOG_TAG=DeportesHomeActivityMVP.class.getSimpleName();

    @BindView(R.id.toolbarLN)
    public View toolbarLN;
    @BindView(R.id.bottom_sheet)
    public  View bottomSheet;
    @BindView(R.id.img_shield_team_snap_bar)
    public SimpleDraweeView img_shield_team_snap_bar;
    @BindView(R.id.title_team_snap_bar)
    public CustomTextView tittle_team;
    @BindView(R.id.close_snap_bar_team)
    public ImageView image_close_snap_bar;
    @BindView(R.id.backgroundFocus)
    public  FrameLayout frameLayout;
    /**
     * Created in onCreate from bottomSheet and null before then, so expandSnapBar must not run
     * earlier.
     */
    public BottomSheetBehavior<View> mBottomSheetBehavior;


    @Override
    public int getToolbarTitle() {
        return R.string.app_name;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the next line, because bottomSheet stays null until ButterKnife
        // fills it.
        ButterKnife.bind(this);
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        getApplicationContext();
        this.setToolbarTitle("Deportes", false);
        CustomLog.i(LOG_TAG,"Se crea el activity....");
        reemplazarFragmento(new PortadaDeportesFragmentMVP());

    }
    /**
     * Fades the focus layer toward 0.7 opacity and expands the sheet. It then fills the sheet with
     * the team's name and shield image; ImagenesUtil builds the image URL from the shield id and
     * the fixed argument "36". teamFavorite is dereferenced, so it must not be null.
     */
    public void expandSnapBar(EquipoDePrimera teamFavorite){
        frameLayout.animate().alpha((float) 0.7);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        img_shield_team_snap_bar.setImageURI(ImagenesUtil.obtenerImagenEscudoURL(teamFavorite.getIdImagenEscudo(),"36"));
        tittle_team.setText(teamFavorite.getNombreEquipo());
    }
    @Override
    public void onResume() {
        super.onResume();
        // The flag is static on BaseActivity, so setting it here is visible to every activity of
        // that type.
        BaseActivity.hacerRequestsEnBackground = true;
        // The page view is logged with the section stored before it is overwritten below, so it
        // carries the previously current section.
        FirebaseAnalyticsUtils.trackearPageView("acumulados",getDalleVikApplication().getSeccionActual(),"Deportes");
        DalleVikApplication applicationContext = getDalleVikApplication();
        if (applicationContext != null) {
            applicationContext.setSeccionActual("Deportes");
        }

        FirebaseAnalyticsUtils.registrarPantallaActual(this, "acumulado" + "/" + "Deportes");


    }
}
