/*
 * Shows one news note and the media inside it. onCreate reads the note id and optional extras from
 * the intent and asks a static presenter for the data. The presenter answers through the NotaView
 * callbacks, which store notaActual and then, on the UI thread, swap in a fragment chosen by the
 * note's template id. Fragments register ExoPlayer views in ExoPlayerViews, whose indexes key
 * scrollPause, so players can be paused and resumed on lifecycle events and scrolling. An
 * audio-news service is bound and started through fields on the application object, and onDestroy
 * tears it down when servicioInstanciadoEnNota is set.
 */
package app.dallevik.activity.Nota.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.Nota.NotaUtils.ControladorNotaAudioNews;
import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.Nota.presenter.NotaPresenter;
import app.dallevik.activity.Nota.presenter.NotaPresenterImpl;
import app.dallevik.activity.Nota.view.Fragment.NotaAnticipoFragment;
import app.dallevik.activity.Nota.view.Fragment.NotaBaseFragment;
import app.dallevik.activity.Nota.view.Fragment.NotaHTMLLibreFragment;
import app.dallevik.activity.Nota.view.Fragment.NotaNoticiaFragment;
import app.dallevik.activity.Nota.view.Fragment.NotaStorytellingFragment;
import app.dallevik.activity.R;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.activities.BottonNavegationMainActivity;
import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.services.AudioNewsBackgroundService;
import app.dallevik.activity.util.BaseUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.activity.util.Preferencias.PreferenciasPayWall;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;
import app.dallevik.activity.util.tts.CustomSpeechController;
import app.dallevik.nota.contenidos.model.Constante;
import app.dallevik.activity.widgets.AudioNewsInBackgroundNotification;
import app.dallevik.compraln.paywall.paywallView.PaywallActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appsee.Appsee;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotaActivity extends BaseActivity implements NotaView{

	public static final String LOG_TAG = NotaActivity.class.getSimpleName();

	/**
	 * Request code for the paywall screen; onActivityResult matches it to reload the note or close
	 * this screen.
	 */
	public static final int NOTA_ACTIVITY_REQUEST = 9985;
	/**
	 * Event codes passed to manejarEventoExoPlayerViews to choose between pause, resume and
	 * release.
	 */
	public static final int ON_RESUME = 1;
	public static final int ON_PAUSE = 2;
	public static final int ON_DESTROY = 3;
	/**
	 * Static, so it is shared by every NotaActivity instance and lives as long as the process;
	 * addYouTubeThumbnail adds entries.
	 */
	public static Map<View, YouTubeThumbnailLoader> mThumbnailViewToLoaderMap =
		new HashMap<View, YouTubeThumbnailLoader>();

	@BindView(R.id.activity_nota_contenedor_fragments)
	public ViewGroup contenedorDeFragmentNota;

	@Nullable
	@BindView(R.id.drawer_layout)
	public DrawerLayout drawerLayout;

	@BindView(R.id.button_share)
	public View button_share;

	@BindView(R.id.progress_bar)
	public View progressBar;

	@BindView(R.id.layout_sin_conexion)
	public View layoutSinConexion;

	public ActionBarDrawerToggle drawerToggle;
	public String seccionActual;
	/**
	 * Saved and restored through the instance state bundle under CURRENT_PAGE.
	 */
	public int currentPage = 0;
	/**
	 * Filled by fragments through addExoPlayerView; a player's position in this list is its key in
	 * scrollPause and the INDEX_PLAYER value of a fullscreen result.
	 */
	public List<PlayerView> ExoPlayerViews = new ArrayList<>();

	/**
	 * True for a player index only while this activity has paused it (on pause or after scrolling
	 * it out of view), so only those players are resumed later.
	 */
	public Map<Integer, Boolean> scrollPause = new HashMap<>();
	public ControladorNotaAudioNews controladorAudioNews;

	/**
	 * Static and replaced on every onCreate, so all instances call the presenter built by the most
	 * recently created activity.
	 */
	public static NotaPresenter notaPresenter;
	public Nota notaActual;

	/**
	 * Static: a new instance overwrites idNota only when its intent has extras, otherwise it keeps
	 * the value left by an earlier instance.
	 */
	public static String idNota, origenNota;

	public List<String> idsDeLasNotas;
	public Collection<WebView> iframes;

	public static String price;

	public DalleVikApplication app;

	public boolean seAccedeDesdeNotificacion;
	public boolean seRecreaActivity;
	public boolean servicioInstanciadoEnNota = false;
	/**
	 * Set when the paywall is opened and cleared by a successful paywall result; onResume finishes
	 * the screen while it is true for a logged-out user with an expired quota.
	 */
	public boolean quotaConsumida = false;

	/**
	 * reintentar fetches again only while this is false.
	 */
	public boolean sinConexionDeAcceso = false;

	public FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Binding looks up views in the window's decor view and throws for a missing required
		// view, so it must run after super.onCreate.
		ButterKnife.bind(this);

		notaPresenter = new NotaPresenterImpl(this);
		// The static paywall flag keeps its current value unless the intent carries
		// servicioNoFunciona.
		PaywallActivity.flag = getIntent().getBooleanExtra("servicioNoFunciona", PaywallActivity.flag);
		AudioNewsInBackgroundNotification.activityClass = NotaActivity.class;

		// Any exception below is only logged, so the screen stays open with no note shown.
		try {
			Appsee.start();
			controladorAudioNews = new ControladorNotaAudioNews(this);

			app = getDalleVikApplication();
			if (!seRecreaActivity && getIntent() != null) {
				if (tieneExtrasElIntent()){
					idNota = getIntent().getStringExtra("NOTA_ID");
					idsDeLasNotas = (ArrayList<String>) getIntent().getSerializableExtra("NOTA_LIST");
					if (idsDeLasNotas != null && !idsDeLasNotas.isEmpty()) {
						String[] listaDeLasIDs = idsDeLasNotas.toArray(new String[idsDeLasNotas.size()]);
					}
					seAccedeDesdeNotificacion = getIntent().getBooleanExtra("KEY_NOTIFICACION_BOMBA", false);

					origenNota = getIntent().getStringExtra("origin");
				}
			}

			// Created empty before any fragment can add WebViews through getIframes; borrarIframes
			// walks it on destroy.
			iframes = new ArrayList<>();

			seccionActual = app.getSeccionActual();

			// The presenter answers through showNota, showTeaser, redirectAPaywall or one of the
			// error callbacks.
			getDataNota(this, idNota, PaywallActivity.flag);
		} catch (Exception e) {
			CustomLog.e(LOG_TAG, "onCreate() : "+e.toString());
			FirebaseAnalyticsUtils.registroError(LOG_TAG, "onCreate() : "+e.toString());
		}
	}

	public void reemplazarFragmento(NotaBaseFragment fragment, boolean desdeArriba) {
		try{
			// The audio controller is pointed at the new fragment before the swap, so playback
			// callbacks reach the fragment that is about to be shown.
			controladorAudioNews.setNotaBaseFragment(fragment);
			String NombreDeFragmento = fragment.getClass().getSimpleName();
			FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
			animarFragmento(desdeArriba, fragTransaction);
			fragTransaction.replace(R.id.activity_nota_contenedor_fragments, fragment, NombreDeFragmento);
			// commitAllowingStateLoss lets the replace go through even after the instance state
			// has been saved, at the cost of the transaction not being kept in that state.
			fragTransaction.commitAllowingStateLoss();
		}catch (Exception e){
			CustomLog.e(LOG_TAG,"Exception en reemplazarFragmento: " + e.getMessage());
			FirebaseAnalyticsUtils.registroError(LOG_TAG,"reemplazarFragmento() "+ e.toString());
		}
	}

	private void animarFragmento(boolean desdeArriba, FragmentTransaction fragTransaction) {
		// true slides in from the left; false uses the jump animations, which is what every caller
		// here passes.
		if (desdeArriba)
			fragTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		else
			fragTransaction.setCustomAnimations(R.anim.jump_from_down, R.anim.jump_to_down);
	}

	// Picks the fragment that renders the note's template id
	private void elegirFragmentCorrespondienteALaNota(int templateID) {
		// Example: template 8 first makes the status bar translucent and then loads
		// NotaStorytellingFragment; an unlisted id such as 7 falls through to NotaNoticiaFragment.
		switch (templateID) {
			case 1:
			case 2:
			case 3:
				reemplazarFragmento(new NotaNoticiaFragment(), false);
				break;
			case 4:
			case 8:
				setearStatusBarStorytelling();
				reemplazarFragmento(new NotaStorytellingFragment(), false);
				break;
			case 5:
				reemplazarFragmento(new NotaHTMLLibreFragment(), false);
				break;
			case 6:
				reemplazarFragmento(new NotaHTMLLibreFragment(), false);
				break;
			case 9:
				reemplazarFragmento(new NotaAnticipoFragment(), false);
				break;
			default:
				reemplazarFragmento(new NotaNoticiaFragment(), false);
				break;
		}
	}


	@OnClick(R.id.reintentar)
	public void reintentar(){
		// Hides the error screen and shows the progress bar, then fetches the same idNota with the
		// current paywall flag.
		layoutSinConexion.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		if (!sinConexionDeAcceso) {
			getDataNota(this, idNota, PaywallActivity.flag);
		}
	}

	public void setearStatusBarStorytelling() {
		try{
			// FLAG_TRANSLUCENT_STATUS is only applied from Lollipop on.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();

				window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
		}catch (Exception e){
			CustomLog.e(LOG_TAG, "setearStatusBarStorytelling() : "+e.toString());
			FirebaseAnalyticsUtils.registroError(LOG_TAG, "setearStatusBarStorytelling() "+e.toString());
		}
	}


	private void mostrarNota() {
		// Presenter callbacks may arrive on another thread, while the view changes and the
		// fragment transaction must run on the UI thread.
		runOnUiThread(()->{
			runUIThreadMostrarNota();
		});
	}

	private void runUIThreadMostrarNota() {
		trackPremium();
		trackearTiming();
		progressBar.setVisibility(View.GONE);
		contenedorDeFragmentNota.setVisibility(View.VISIBLE);
		// Depends on notaActual being set; showNota and showTeaser assign it before calling
		// mostrarNota.
		elegirFragmentCorrespondienteALaNota(notaActual.getTemplate());
	}

	private void trackearTiming() {
		// Example: note id 123 records /Nota/123, or /Nota/123/Alerta when opened from a
		// notification.
		if (!seAccedeDesdeNotificacion)
			onLoadUserTiming("/Nota/" + notaActual.getId());
		else
			onLoadUserTiming("/Nota/" + notaActual.getId() + "/Alerta");
	}

	public void inicializarSpeechController() {
		CustomLog.e(LOG_TAG, "inicializarSpeechController");
		// Kept on the application object, where onActivityResult, the audio service and onDestroy
		// reach it.
		app.customSpeechController = app.getSpeechController(this);
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The three request checks are independent ifs; each code handles only its own result.
		if (requestCode == CustomSpeechController.SPEECH_CHECK_CODE) {
			app.customSpeechController.onActivityResult(requestCode, resultCode, data);
			CustomLog.i(LOG_TAG, String.valueOf(CustomSpeechController.SPEECH_CHECK_CODE));
		}
		if (requestCode == NOTA_ACTIVITY_REQUEST){
			if (resultCode == Activity.RESULT_OK) {
				// A successful paywall clears the consumed-quota mark and reloads the note with
				// the premium flag forced to true.
				PaywallActivity.flag = true;
				quotaConsumida = false;
				getDataNota(this, idNota, true);
			}

			if (resultCode == Activity.RESULT_CANCELED) {
				finish();
			}
		}
		if (requestCode == Constante.DO_FULLSCREEN_VIDEO) {
			if (resultCode == Activity.RESULT_OK) {
				// Both extras default to 0, so a result without them resumes the first player from
				// the start.
				long currentPosition = data.getLongExtra("POSITION", 0);
				int indexview = data.getIntExtra("INDEX_PLAYER", 0);
				restartVideoOnBack(indexview, currentPosition);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		AudioNewsInBackgroundNotification.activityClass = NotaActivity.class;

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		if(app == null) app = getDalleVikApplication();
		// Puts the application's current section back to the one captured in onCreate when another
		// screen has changed it.
		if (!app.getSeccionActual().equalsIgnoreCase(seccionActual))
			app.setSeccionActual(seccionActual);

		// onActivityResult runs before onResume, so a RESULT_OK from the paywall has already
		// cleared quotaConsumida and the screen is not finished here.
		if (PreferenciasPayWall.obtenerQuotaVencida(this)) {
			if(PreferenciasLogin.obtenerEstado(this)){
				contenedorDeFragmentNota.setVisibility(View.VISIBLE);
			}else{
				if(quotaConsumida)
					finish();
			}
		}

		FirebaseAnalyticsUtils.registrarPantallaActual(this, "Nota/"+idNota);
		// Resumes only the players that scrollPause marks as paused by this activity.
		manejarEventoExoPlayerViews(ON_RESUME);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Read back in onRestoreInstanceState, which also sets seRecreaActivity.
		outState.putString("NOTA_ID", idNota);
		outState.putInt("CURRENT_PAGE", currentPage);
		outState.putSerializable("NOTA_LIST", (ArrayList<String>)idsDeLasNotas);
		super.onSaveInstanceState(outState);

	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		idNota = savedInstanceState.getString("NOTA_ID");
		currentPage = savedInstanceState.getInt("CURRENT_PAGE");
		idsDeLasNotas = (ArrayList<String>) savedInstanceState.getSerializable("NOTA_LIST");

		seRecreaActivity = true;
	}

	@Override
	public void onDestroy() {
		// Cleanup is wrapped so that any failure is logged and super.onDestroy still runs.
		try {
			borrarIframes();
			manejarEventoExoPlayerViews(ON_DESTROY);
			if (app.mService != null) {
				getDalleVikApplication().mService.stopByUser = true;
				if (app.customSpeechController != null)
					getDalleVikApplication().customSpeechController.stop();
				// The service is only cancelled, unbound and stopped when this screen started it;
				// volverInstanciar is then set on the application object.
				if (servicioInstanciadoEnNota){
					app.mService.cancelarReproduccion();
					app.unbindService(app.serviceConnection);
					app.mService.stopService(app.audioNewsService);
					if (app.customSpeechController != null)
						app.customSpeechController.saveTTSConfig();
					app.volverInstanciar = true;
				}
			}
		}catch (Exception e){
			crashlytics.log(e.toString());
			CustomLog.e(LOG_TAG, e.toString());
			FirebaseAnalyticsUtils.registroError(LOG_TAG,"onDestroy() "+ e.toString());
		}

		super.onDestroy();

	}

	private void borrarIframes() {
		// Only WebViews still attached to a parent are cleared. The whole parent is emptied, not
		// just the WebView, and each view has its own try so one failure does not stop the rest.
		if (iframes != null && !iframes.isEmpty()) {
			for (WebView iframe : iframes) {
				try {
					if (iframe.getParent() != null) {
						iframe.clearCache(true);
						((ViewGroup) iframe.getParent()).removeAllViews();
						iframe.removeAllViews();
						iframe.destroy();
					}
				} catch (Exception e) {
					CustomLog.e(LOG_TAG, "borrarIframes(): " + e.toString());
				}
			}
		}
	}

	public Collection<WebView> getIframes() {
		return iframes;
	}

	private void manejarEventoExoPlayerViews(int evento) {
		try {
			// Example: with player 1 playing, ON_PAUSE stops it and stores scrollPause {1: true};
			// ON_RESUME then restarts it and stores false.
			if (ExoPlayerViews != null && !ExoPlayerViews.isEmpty()) {
				for (int index = 0; index < ExoPlayerViews.size(); index++) {
					PlayerView p = ExoPlayerViews.get(index);
					try {
						if (evento == ON_PAUSE) {
							if (p.getPlayer().getPlayWhenReady()) {
								p.getPlayer().setPlayWhenReady(false);
								scrollPause.put(index, true);
							}
						} else if (evento == ON_RESUME) {
							// A missing key returns null, and unboxing it would throw, so it is
							// checked first.
							if (!scrollPause.isEmpty() && scrollPause.get(index) != null && scrollPause.get(index)) {
								p.getPlayer().setPlayWhenReady(true);
								scrollPause.put(index, false);
							}
						} else if (evento == ON_DESTROY) {
							p.getPlayer().release();
						}
					}catch (Exception e){
						// A failing player is dropped and the index stepped back, so the element
						// that shifts into its slot is not skipped.
						ExoPlayerViews.remove(index--);
						FirebaseAnalyticsUtils.registroError(LOG_TAG, "manejarEventoJWPlayerViews()" + e.getMessage());
					}
				}
			}
		}catch (Exception e){
			CustomLog.e(LOG_TAG, "borrarJWPlayerViews() " + e.toString());
			FirebaseAnalyticsUtils.registroError(LOG_TAG, "manejarEventoJWPlayerViews()" + e.getMessage());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		manejarEventoExoPlayerViews(ON_PAUSE);
	}

	@Override
	public void onBackPressed() {
		// The result code is set before super.onBackPressed finishes the activity. A note opened
		// with origin deep_link then starts the main navigation screen.
		setResult(Constante.ACCESO_NOTA_DESDE_PREFERENCIAS_RESULT_CODE);
		super.onBackPressed();
		try {
			if (origenNota != null && origenNota.equals("deep_link")) {
				Intent intent = new Intent(this, BottonNavegationMainActivity.class);
				startActivity(intent);
			}
		} catch (Exception ex) {
			CustomLog.e(LOG_TAG, "onBackPressed() " + ex.toString());
		}
		finish();
	}

	public void bindearServicioAudioNews() {
		CustomLog.e(LOG_TAG, "bindearServicioAudioNews");
		app.audioNewsService = new Intent(this, AudioNewsBackgroundService.class);
		// BIND_AUTO_CREATE creates the service if needed; the application's serviceConnection
		// receives the bound instance.
		app.bindService(app.audioNewsService, app.serviceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Gives the service a one-element list holding notaActual, so the note must already be loaded.
	 * Both the service and the speech controller report playback state to controladorAudioNews.
	 * startService is then called so the service is started and not only bound.
	 */
	public void ejecutarServicioVinculado(AudioNewsBackgroundService service) {
		try {
			CustomLog.e(LOG_TAG, "ejecutarServicioVinculado");
			app.mService = service;
			app.mService.setSpeechController(CustomSpeechController.getInstance(this));
			List<Nota> listDeUnaNota = new ArrayList<>();
			listDeUnaNota.add(notaActual);
			app.mService.setNotas(listDeUnaNota);
			app.mService.setCallBackDeEstadoDeReproduccion(controladorAudioNews);
			if (app.customSpeechController != null) app.customSpeechController.setCallBackDeEstadoDeReproduccion(controladorAudioNews);
			startService(app.audioNewsService);
			CustomLog.e(LOG_TAG, "Start Service");
		} catch (Exception e) {
			CustomLog.e(LOG_TAG, "Exception en ejecutarServicioVinculado(): " + e.getMessage());
			FirebaseAnalyticsUtils.registroError(LOG_TAG, "Exception en ejecutarServicioVinculado(): " + e.getMessage());
		}
	}

	public void addYouTubeThumbnail(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader youTubeThumbnailLoader){
		mThumbnailViewToLoaderMap.put(youTubeThumbnailView, youTubeThumbnailLoader);
	}

	public Nota getNotaActual() {
		return notaActual;
	}

	public void setNotaActual(Nota notaActual) {
		this.notaActual = notaActual;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// drawerToggle may be null, in which case the item goes straight to the superclass.
		return (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) ||
			super.onOptionsItemSelected(item);
	}

	@Override
	public int getLayout() {
		return R.layout.activity_nota;
	}

	@Override
	public int getToolbarTitle() {
		return R.string.nota;
	}

	public View getFABButton() {
		return button_share;
	}

	// Pauses players scrolled out of the visible area and resumes those paused by scrolling once back in view
	public void verificarExoPlayStatus(int altoDelScroll) {
		// A player counts as visible when its top y on screen is from 30 up to the scroll height
		// minus the player's height. Example: with altoDelScroll 1500 and a 500 px player, y from
		// 30 to 1000 keeps it playing. Players paused by the user are not resumed, because only
		// scrollPause entries are.
		if (ExoPlayerViews != null && !ExoPlayerViews.isEmpty()) {
			for (int i = 0; i < ExoPlayerViews.size(); i++) {
				PlayerView p = ExoPlayerViews.get(i);
				int coordinates[] = new int[2];
				p.getLocationOnScreen(coordinates);;
				int altoView = altoDelScroll - p.getHeight();
				if (coordinates[1] >= 30 && coordinates[1] <= (altoView)) {
					if (!p.getPlayer().getPlayWhenReady()) {
						if (scrollPause != null && !scrollPause.isEmpty() && scrollPause.get(i) != null && scrollPause.get(i)) {
							p.getPlayer().setPlayWhenReady(true);
							scrollPause.put(i, false);
						}
					}
				} else {
					if (p.getPlayer().getPlayWhenReady()) {
						p.getPlayer().setPlayWhenReady(false);
						scrollPause.put(i, true);
					}
				}
			}
		}
	}

	private void restartVideoOnBack(int playerIndex, long position) {
		// The chosen player seeks and plays. Every other player is paused and its scrollPause
		// entry cleared, so scrolling will not restart it.
		for (int i = 0; i < ExoPlayerViews.size(); i++) {
			if (i == playerIndex) {
				ExoPlayerViews.get(i).getPlayer().seekTo(position);
				ExoPlayerViews.get(i).getPlayer().setPlayWhenReady(true);
			} else {
				ExoPlayerViews.get(i).getPlayer().setPlayWhenReady(false);
				scrollPause.put(i, false);
			}
		}
	}

	@Override
	public void getDataNota(Context context, String idNota, boolean flagPremium) {
		notaPresenter.getDataNota(context, idNota, flagPremium);
	}

	@Override
	public void showNota(Nota nota, boolean showAdWebMobile) {
		notaActual = nota;
		mostrarNota();
	}

	@Override
	public void showTeaser(Nota nota, String priceL) {
		notaActual = nota;
		price = priceL;
		mostrarNota();
	}

	@Override
	public void onErrorGetDataNota(Throwable throwable) {
		CustomLog.e(LOG_TAG, "Error descargando Nota " + throwable.toString());
		// The helper receives the progress bar and error layout, and their visibility is then set
		// explicitly as well.
		BaseUtils.mostrarPantallaSinConexionUOcurrioProblema(this, Constante.ESTADO_404, DalleVikAPI.JSON_NOTA_NUEVA_URL+idNota, progressBar, layoutSinConexion);
		sinConexionDeAcceso = false;
		progressBar.setVisibility(View.GONE);
		layoutSinConexion.setVisibility(View.VISIBLE);
	}

	@Override
	public void redirectAPaywall() {
		// The expired quota is stored in preferences, and quotaConsumida records that this
		// instance sent the user to the paywall.
		PreferenciasPayWall.guardarQuotaVencida(getApplicationContext(), true);
		quotaConsumida = true;
		Intent intent;
		try {
			// The paywall is opened by its class name with the note id, and its result comes back
			// through NOTA_ACTIVITY_REQUEST.
			intent = new Intent(this, Class.forName("app.dallevik.compraln.paywall.paywallView.PaywallActivity"));
			intent.putExtra("notaId", idNota);
			startActivityForResult(intent, NOTA_ACTIVITY_REQUEST);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void sinConexionAInternet() {
		BaseUtils.mostrarPantallaSinConexionUOcurrioProblema(this, Constante.ESTADO_JSON_INVALIDO, DalleVikAPI.JSON_NOTA_NUEVA_URL + idNota, progressBar, layoutSinConexion);
		sinConexionDeAcceso = false;
		progressBar.setVisibility(View.GONE);
		layoutSinConexion.setVisibility(View.VISIBLE);
	}

	@Override
	public void mostrarPantallaSinConexionOcurrioUnProblema() {
		BaseUtils.mostrarPantallaSinConexionUOcurrioProblema(this, Constante.ESTADO_SIN_CONEXION, DalleVikAPI.JSON_NOTA_NUEVA_URL + idNota, progressBar, layoutSinConexion);
	}

	@Override
	public void showNotaError(Nota nota) {
		// Forces the premium flag on and hands the received note back to the presenter to be
		// shown.
		PaywallActivity.flag = true;
		notaPresenter.showNota(nota, true);
	}

	public void addExoPlayerView(PlayerView exoPlayerView) {
		ExoPlayerViews.add(exoPlayerView);
	}

	/**
	 * Matches with equals in the order players were added; returns 0 both for the first player and
	 * for a view that is not in the list.
	 */
	public int getIndexByExoPlayerViewObject(PlayerView exoPlayerView){
		for (int i = 0; i < ExoPlayerViews.size(); i++){
			if (ExoPlayerViews.get(i).equals(exoPlayerView))
				return i;
		}
		return 0;
	}

	private void trackPremium() {
	}
}
