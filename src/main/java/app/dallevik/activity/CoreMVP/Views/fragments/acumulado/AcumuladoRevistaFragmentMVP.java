/*
 * Shows a list screen styled per section, with a collapsing app bar whose logo, background,
 * scrims, title and status-bar color are chosen from the numeric id of the AcumuladoInfo passed to
 * newInstance. After the inherited setup and init(true), onViewCreated runs a fixed sequence.
 * initColorAcumulado first fills the shared color, title and drawable fields, and the later steps
 * read them to tint the toolbar, set text styles, toggle the title on scroll and color the status
 * bar. Each step catches and logs its own exceptions, so a failure in one step does not stop the
 * others.
 */
package app.dallevik.activity.CoreMVP.Views.fragments.acumulado;

import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.AcumuladoInfo;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.nota.contenidos.model.Constante;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.Objects;

import javax.annotation.Nullable;

public class AcumuladoRevistaFragmentMVP extends AcumuladoBaseFragmentMVP{

    public static final String LOG_TAG = AcumuladoRevistaFragmentMVP.class.getSimpleName();

    /**
     * Holds a color resource id (an R.color value), not an ARGB color, and every use resolves it
     * through getColor. It stays 0 when the id matches no case.
     */
    public int colorAcumulado;
    /**
     * Holds a status-bar color resource id. setStatusBarColor compares it with
     * R.color.revista_living_rolling_status_bar and R.color.blanco to choose how the bar is
     * colored.
     */
    public int colorStatusBar;
    public int imagenAcumulado;
    /**
     * Text that the offset listener in switchTitleToolbarVisibility shows as the toolbar title
     * near full collapse. It is null when no case matched.
     */
    public String tituloAcumulado;
    /**
     * Drawable resource that dynamicToolbarColor decodes to a bitmap for Palette; it is set
     * separately from the logo image each case puts on logoRevista.
     */
    public int drawableRevista;

    /**
     * These fields are bound optionally, so a layout without these ids leaves them null, and the
     * methods that use them then throw into their own catch blocks instead of crashing.
     */
    @BindView(R.id.appBarLayout) @Nullable public AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_toolbar) @Nullable public CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.logo_revista) @Nullable public ImageView logoRevista;


    /**
     * The info goes into the Bundle under the key "acumulado" only when it is non-null, but the
     * Bundle is attached either way, so the fragment gets arguments even for a null info.
     */
    public static AcumuladoRevistaFragmentMVP newInstance(AcumuladoInfo acumuladoInfo) {
        AcumuladoRevistaFragmentMVP fragment = new AcumuladoRevistaFragmentMVP();
        try {
            Bundle arguments = new Bundle();
            if (acumuladoInfo != null) {
                arguments.putSerializable("acumulado", acumuladoInfo);
            }
            fragment.setArguments(arguments);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "reintentarLayout(): " + e.toString());
        }
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // init(true) comes from the base class and runs before the toolbar styling, which
            // reads the inherited acumuladoInfo, swipeLayout and toolbar fields.
            init(true);
            inicializarValoresCustomToolbar();
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "onViewCreated(): " + e.toString());
        }
    }

    private void inicializarValoresCustomToolbar() {
        try {
            // This call must come first because it fills colorAcumulado, colorStatusBar,
            // tituloAcumulado and drawableRevista, which the next four calls read. If no id
            // matches, those fields stay 0 or null and the later steps work with those values.
            initColorAcumulado();
            dynamicToolbarColor();
            toolbarTextAppernce();
            switchTitleToolbarVisibility();
            setStatusBarColor();
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "inicializarValoresCustomToolbar(): " + e.toString());
        }
    }

    private void initColorAcumulado() {
        try {
            if (acumuladoInfo != null) {
                // The id is a String parsed here, so a non-numeric id throws
                // NumberFormatException, which the catch below logs, leaving every field unset.
                // Each CAT/TAG constant pair shares one branch, so both kinds of id get the same
                // styling.
                switch (Integer.parseInt(acumuladoInfo.getId())) {
                    case Constante.ID_CAT_BRANDO:
                    case Constante.ID_TAG_BRANDO:
                        colorAcumulado = R.color.revista_brando;
                        colorStatusBar = R.color.revista_brando_status_bar;
                        tituloAcumulado = "BRANDO";
                        drawableRevista = R.drawable.brando;
                        logoRevista.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.brando_svg));
                        // colorAcumulado holds a resource id, so it is resolved with
                        // ContextCompat.getColor before being used as the bar background and the
                        // refresh indicator color.
                        collapsingToolbarLayout.setBackgroundColor(ContextCompat.getColor(getContext(), colorAcumulado));
                        swipeLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), colorAcumulado));
                        break;
                    case Constante.ID_CAT_LUGARES:
                    case Constante.ID_TAG_LUGARES:
                        colorAcumulado = R.color.revista_lugares;
                        colorStatusBar = R.color.revista_lugares_status_bar;
                        tituloAcumulado = "LUGARES";
                        drawableRevista = R.drawable.lugares;
                        logoRevista.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.lugares_svg));
                        collapsingToolbarLayout.setBackgroundColor(ContextCompat.getColor(getContext(), colorAcumulado));
                        swipeLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), colorAcumulado));
                        break;
                    case Constante.ID_CAT_JARDIN:
                    case Constante.ID_TAG_JARDIN:
                        colorAcumulado = R.color.revista_jardin;
                        colorStatusBar = R.color.revista_jardin_status_bar;
                        tituloAcumulado = "JARDIN";
                        drawableRevista = R.drawable.jardin_storytelling;
                        logoRevista.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.jardin_svg));
                        collapsingToolbarLayout.setBackgroundColor(ContextCompat.getColor(getContext(), colorAcumulado));
                        swipeLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), colorAcumulado));
                        break;
                    case Constante.ID_CAT_HOLA:
                    case Constante.ID_TAG_HOLA:
                        colorAcumulado = R.color.revista_hola;
                        colorStatusBar = R.color.revista_hola_status_bar;
                        tituloAcumulado = "HOLA";
                        drawableRevista = R.drawable.hola;
                        logoRevista.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.hola_svg_cabezal));
                        collapsingToolbarLayout.setBackgroundColor(ContextCompat.getColor(getContext(), colorAcumulado));
                        swipeLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), colorAcumulado));
                        break;
                    case Constante.ID_TAG_ROLLINGSTONE:
                        // White-background branch: the swipe indicator and the navigation icon are
                        // tinted black instead of using colorAcumulado, so they contrast with the
                        // white bar.
                        colorAcumulado = R.color.blanco;
                        colorStatusBar = R.color.revista_living_rolling_status_bar;
                        tituloAcumulado = "ROLLINGSTONE";
                        drawableRevista = R.drawable.logo_rolling;
                        logoRevista.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.logo_rolling));
                        collapsingToolbarLayout.setBackgroundColor(ContextCompat.getColor(getContext(), colorAcumulado));
                        swipeLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.negro));
                        // The navigation icon is tinted in place with SRC_ATOP. requireNonNull
                        // turns a toolbar without a navigation icon into an exception, which the
                        // outer catch logs.
                        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.negro), PorterDuff.Mode.SRC_ATOP);
                        break;
                    case Constante.ID_CAT_OHLALA:
                    case Constante.ID_TAG_OHLALA:
                        colorAcumulado = R.color.revista_ohlala;
                        colorStatusBar = R.color.revista_ohlala_status_bar;
                        tituloAcumulado = "OHLALÁ";
                        drawableRevista = R.drawable.ohlala;
                        logoRevista.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.ohlala_svg));
                        collapsingToolbarLayout.setBackgroundColor(ContextCompat.getColor(getContext(), colorAcumulado));
                        swipeLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), colorAcumulado));
                        break;
                    case Constante.ID_CAT_LIVING:
                    case Constante.ID_TAG_LIVING:
                        colorAcumulado = R.color.blanco;
                        colorStatusBar = R.color.revista_living_rolling_status_bar;
                        tituloAcumulado = "LIVING";
                        drawableRevista = R.drawable.living;
                        logoRevista.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.living_negro_svg));
                        collapsingToolbarLayout.setBackgroundColor(ContextCompat.getColor(getContext(), colorAcumulado));
                        swipeLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.negro));
                        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.negro), PorterDuff.Mode.SRC_ATOP);
                        break;
                    // Literal id for the branch titled CUMBRE DEL G-20. The same literal is tested
                    // again in dynamicToolbarColor, so the two places must change together.
                    case 47112:
                        colorAcumulado = R.color.blanco;
                        // Both color fields are white here, so setStatusBarColor takes the
                        // light-status-bar path and the scrims set in dynamicToolbarColor are
                        // white.
                        colorStatusBar = R.color.blanco;
                        tituloAcumulado = "CUMBRE DEL G-20";
                        drawableRevista = R.drawable.g20_tag_home_color;
                        ViewGroup.LayoutParams params = logoRevista.getLayoutParams();
                        // LayoutParams.height is in pixels, so 165 is a raw pixel height whose
                        // physical size varies with screen density. It is applied before the image
                        // is set.
                        params.height = 165;
                        logoRevista.setLayoutParams(params);
                        logoRevista.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.g20_tag_acu_color));
                        collapsingToolbarLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blanco));
                        swipeLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.cumbre_g20));
                        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.negro), PorterDuff.Mode.SRC_ATOP);
                        break;
                    // Literal id for the branch titled LN+. Unlike the white branches, it leaves
                    // the navigation icon's tint untouched and uses the section color for the
                    // swipe indicator.
                    case 58215:
                        colorAcumulado = R.color.acumulado_lnmas;
                        colorStatusBar = R.color.acumulado_lnmas;
                        tituloAcumulado = "LN+";
                        drawableRevista = R.drawable.lnmas_logoacu;
                        logoRevista.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.lnmas_logoacu));
                        collapsingToolbarLayout.setBackgroundColor(ContextCompat.getColor(getContext(), colorAcumulado));
                        swipeLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), colorAcumulado));
                        break;
                    // Unknown ids leave all fields at their defaults and the views unstyled, and
                    // raise no exception here.
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "initColorAcumulado(): " + e.toString());
        }
    }

    private void setStatusBarColor() {
        try {
            // When the status color is the shared R.color.revista_living_rolling_status_bar
            // resource, the work is passed to BaseActivity.cambiarColorStatusBar. If the host
            // activity is not a BaseActivity, the cast throws ClassCastException, which is logged
            // below.
            if (colorStatusBar == R.color.revista_living_rolling_status_bar) {
                ((BaseActivity) getActivity()).cambiarColorStatusBar(colorStatusBar);
            } else {
                // Window.setStatusBarColor exists only from API 21, so older devices keep the
                // theme's status bar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getActivity().getWindow();
                    // setSystemUiVisibility replaces the whole flag set. With colorStatusBar =
                    // R.color.blanco it requests LIGHT_NAVIGATION_BAR | LIGHT_STATUS_BAR, giving
                    // dark status icons on white, and any other color gets LIGHT_NAVIGATION_BAR
                    // alone.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | (colorStatusBar == R.color.blanco ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
                    // When no case matched, colorStatusBar is 0, so getColor throws
                    // Resources.NotFoundException and the catch logs it.
                    window.setStatusBarColor(getResources().getColor(colorStatusBar));
                }
            }
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "setStatusBarColor(): " + e.toString());
        }
    }

    private void dynamicToolbarColor() {
        try {
            // The section drawable is decoded and Palette generates colors asynchronously. The
            // listener runs only after generation finishes, so the scrim and title colors are
            // applied after onViewCreated has returned.
            Palette.from(BitmapFactory.decodeResource(getResources(), drawableRevista)).generate(new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(Palette palette) {
                    try {
                        // Light-background sections (G-20, Living, Rolling Stone) use black title text
                        if (Integer.parseInt(acumuladoInfo.getId()) == 47112 || Integer.parseInt(acumuladoInfo.getId()) == Constante.ID_CAT_LIVING || Integer.parseInt(acumuladoInfo.getId()) == Constante.ID_TAG_LIVING || Integer.parseInt(acumuladoInfo.getId()) == Constante.ID_TAG_ROLLINGSTONE) {
                            // Both the expanded and collapsed title colors are set, so the title
                            // stays black at every scroll position. Other ids keep whatever title
                            // colors the layout and text appearances give.
                            collapsingToolbarLayout.setExpandedTitleTextColor(ColorStateList.valueOf(getResources().getColor(R.color.negro)));
                            collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.negro));
                        }
                        // Scrim colors are applied for every id, white branches included. A
                        // colorAcumulado of 0 makes getColor throw, and the inner catch logs it.
                        collapsingToolbarLayout.setContentScrimColor(getResources().getColor(colorAcumulado));
                        collapsingToolbarLayout.setStatusBarScrimColor(getResources().getColor(colorAcumulado));
                    } catch (Exception e) {
                        CustomLog.e(LOG_TAG, "dynamicToolbarColor() onGenerated(): " + e.toString());
                    }
                }
            });
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "dynamicToolbarColor(): " + e.toString());
        }
    }

    private void toolbarTextAppernce() {
        try {
            // These set only the text styles for the collapsed and expanded title; the title text
            // itself comes later from the offset listener.
            collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
            collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.expandedappbar);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "toolbarTextAppernce(): " + e.toString());
        }
    }

    private void switchTitleToolbarVisibility() {
        try {
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                // State kept by each listener: isShow records whether the title was last shown,
                // and scrollRange caches the total scroll range, with -1 meaning it has not been
                // read yet.
                boolean isShow = true;
                int scrollRange = -1;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    try {
                        if (scrollRange == -1) {
                            // The range is read on the first offset event, once the app bar has
                            // been laid out, and then cached, so later changes to the app bar's
                            // height are not picked up.
                            scrollRange = appBarLayout.getTotalScrollRange();
                        }
                        // verticalOffset runs from 0 when fully expanded down to -scrollRange when
                        // fully collapsed, so the sum is the expandable height still showing.
                        // Example: with scrollRange 600 px, an offset of -550 leaves 50 px, below
                        // 80 dp, so the title appears; an offset of -100 leaves 500 px, so it
                        // hides.
                        if (scrollRange + verticalOffset < BaseUtils.dpToPx(80)) {
                            // The title is set on every event inside the band, not only at the
                            // transition, because this branch has no isShow check.
                            collapsingToolbarLayout.setTitle(tituloAcumulado);
                            isShow = true;
                        } else if (isShow) {
                            collapsingToolbarLayout.setTitle(" ");
                            isShow = false;
                        }
                    } catch (Exception e) {
                        CustomLog.e(LOG_TAG, "switchTitleToolbarVisibility() onOffsetChanged(): " + e.toString());
                    }
                }
            });
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "switchTitleToolbarVisibility(): " + e.toString());
        }
    }

    @Override
    public int getLayout() {
        // Layout inflated for this fragment; the appBarLayout, collapsingToolbarLayout and
        // logoRevista bindings are looked up in it and left null when absent.
        return R.layout.fragment_acumulado_revista_mvp;
    }

    @Override
    public RecyclerView.Adapter getAdapterForRecyclerView() {
        return null;
    }

    @Override
    public void inicializarFAB(){}

    @Override
    public boolean muestraLogoEnLaToolbar() {
        // The section logo and title are shown in the collapsing app bar, so the base toolbar logo
        // is turned off and getToolbarTitle returns null.
        return false;
    }

    @Override
    public String getToolbarTitle() { return null; }
}
