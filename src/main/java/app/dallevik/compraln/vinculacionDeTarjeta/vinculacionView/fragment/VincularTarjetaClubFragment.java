/*
 * Runs a card-linking screen that first asks the presenter for a flow code and then reacts to the
 * presenter's callbacks on the VinculacionView methods. Depending on that code it either loads the
 * club relation or loads club data. The club data picks one of three forms (short, intermediate or
 * long), which are shown as box fragments inside a ViewPager. The link button validates the active
 * form and sends an association request, and the result code leads to a new flow request or to one
 * of the error panels. Repeated wrong card digits switch the screen to the long form and store
 * that choice in Preferencias, so later loads start on the long form.
 */
package app.dallevik.compraln.vinculacionDeTarjeta.vinculacionView.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.dallevik.compraln.R;
import app.dallevik.compraln.Utils.CustomTextView;
import app.dallevik.compraln.Utils.Preferencias;
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView.activities.VincularDesvincularSelectorActivity;
import app.dallevik.compraln.vinculacionDeTarjeta.VinculacionUtils;
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.DataClub;
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.ResponseAsociarCredencial;
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.ResponseGetFlow;
import app.dallevik.compraln.vinculacionDeTarjeta.vinculacionPresenter.VinculacionPresenter;
import app.dallevik.compraln.vinculacionDeTarjeta.vinculacionPresenter.VinculacionPresenterImpl;
import app.dallevik.compraln.vinculacionDeTarjeta.vinculacionView.VinculacionView;
import app.dallevik.compraln.vinculacionDeTarjeta.vinculacionView.activity.VincularTarjetaClubActivity;
import app.dallevik.compraln.vinculacionDeTarjeta.vinculacionView.adapters.ViewPagerAdapter;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class VincularTarjetaClubFragment extends Fragment implements VinculacionView {


    public ScrollView scrollView;
    public RelativeLayout relativeLayout;
    public View view;
    public Context ctx;
    public Button vincular_btn_vincular;
    public MaterialButton vincularBotonAtras;
    /**
     * Static, so getItem can read it without an instance; setInitialize reassigns it on every
     * onCreateView, so the most recently created view wins.
     */
    public static ViewPager viewPager;
    public static TextView numerosFinalesT;
    public TextView numerosPrincipales;
    public TextView nombreApellido;
    public Button buttonSiguiente;
    public VinculacionPresenter vinculacionPresenter;
    public OnFragmentInteractionListener mListener;
    /**
     * Sent as the "vinculacionOk" extra when showResponseRelacionClub opens the selector screen.
     */
    public Boolean btnVincularClicked = false;
    public ConstraintLayout constraintFallaVincular;
    public LinearLayout linearLayout;
    public ConstraintLayout constraintPlaninsuficiente;
    public ConstraintLayout errorMesage;
    public TextView mailRegistrado;
    public BoxNumeroCredencialCortaFragment boxNumeroCredencialCortaFragment = new BoxNumeroCredencialCortaFragment();
    public BoxDocumentoFragment boxDocumentoFragment = new BoxDocumentoFragment();
    public BoxNumeroCredencialLargaFragment boxCredencialLargaFragment = new BoxNumeroCredencialLargaFragment();
    public BoxFormularioIntermedio boxFormularioIntermedio = new BoxFormularioIntermedio();
    /**
     * Counts card-digit mismatches; the second mismatch forces the long form, and the link click
     * handler then resets it to zero.
     */
    public Integer contadorDeErrores = 0;
    public DataClub dataClub;
    public ImageView tipoDeTarjeta;
    public static final String FORMULARIO_LARGO = "2";
    public static final String FORMULARIO_CORTO = "1";
    public static final String FORMULARIO_INTERMEDIO_STRING = "0";
    public static final int FORMULARIO_INTERMEDIO = 0;
    public static TextView numerosSecundariosT;
    public boolean isOpened = false;
    public boolean isFormularioIntermedio =  false;
    public FrameLayout contenedorBoxFragment;
    /**
     * Set by every link click; if the next flow code is 7, 13 or 14, the plan-insufficient panel
     * is shown instead of reloading club data.
     */
    public boolean onClickVincular = false;
    public CustomTextView textoAtencionAlClienteMail;
    /**
     * Chosen form code; the three asociar methods compare it case-insensitively so that only the
     * matching one acts on a link click.
     */
    public  static String tipoDeFormulario;
    /**
     * Passed to VinculacionUtils.getEstado when the long form submits, so a forced long form can
     * yield a different request state.
     */
    public static boolean forzadoAlFormularioLargo = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // setInitialize must run before getFlow because it also creates the presenter that getFlow
        // is called on.
        view = inflater.inflate(R.layout.vincular_fragment_tarjeta_club, container, false);
        setInitialize(view);
        setStyleLayout();
        initializeOnClickListener();
        setHasOptionsMenu(true);
        // Starts the callback chain; the reply comes back through showResponseDataGetFLow.
        vinculacionPresenter.getFlow(getActivity(), VinculacionUtils.newDataGetFlow());
        mListener.setVisibilityProgressBar(true);
        VinculacionUtils.getImageResourcesCheckBlue(getActivity());
        setListenerToRootView();
        return view;
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
            ctx = context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void showResponseDataClub(DataClub dataClub) {
        this.dataClub =  dataClub;
        setTipoFormulario(dataClub);
        mListener.setVisibilityProgressBar(false);
    }

    /**
     * Swaps a fragment into the child container with slide and fade animations, and adds the swap
     * to the back stack only when back is true.
     */
    private void reemplazarBoxFragment(Fragment fragment, Boolean back){

        FragmentTransaction transaction = getChildFragmentManager()
                .beginTransaction()
                        .setCustomAnimations(R.anim.slide_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out);

        transaction.replace(R.id.contenedor_box_fragment,fragment);
        if (back)
            transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Builds the long form as two pages: the card-number box first and the document box second,
     * moved between by the Next and back buttons; numerosFinalesT is limited to 3 characters here,
     * against 2 for the other forms.
     */
    private void setFormularioLargo(){
        viewPager.setPadding(0,0,0,0);
        viewPager.beginFakeDrag();
        viewPager.setVisibility(View.VISIBLE);
        List<Fragment> arrayOfFragments = new ArrayList<>();
        arrayOfFragments.add(boxNumeroCredencialCortaFragment);
        arrayOfFragments.add(boxDocumentoFragment);
        initilizeViePager(arrayOfFragments);
        configurarBotonesParaFormularioLargo();
        maxLenght(3);
    }

    /**
     * Builds the short form as a single page holding the long-credential box, hides the child
     * container, and shows the link button straight away.
     */
    private void setFormularioCorto(boolean est){
        contenedorBoxFragment.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        List<Fragment> arrayOfFragments = new ArrayList<>();
        arrayOfFragments.add(boxCredencialLargaFragment);
        initilizeViePager(arrayOfFragments);
        configurarBotonesParaFormularioCorto();
        maxLenght(2);

    }

    @Override
    public void showResponseAsociarCredencial(ResponseAsociarCredencial responseAsociarCredencial) {
        actionResultAsociarTarjeta(responseAsociarCredencial);
    }

    @Override
    public void showResponseDataGetFLow(ResponseGetFlow responseGetFLow) {
        actioResultGetFlow(responseGetFLow);
    }


    /**
     * Saves the relation string in preferences and then leaves the screen: it goes to terms and
     * conditions when LLAMADA_DESDE_MI_CUENTA is null, and otherwise opens the selector with the
     * click flag and finishes the host activity.
     */
    @Override
    public void showResponseRelacionClub(String s) {
        mListener.setVisibilityProgressBar(false);
        Preferencias.PreferenciasCompanion.guardarUsuarioDetalleClubLN(Objects.requireNonNull(getContext()), s);
        if(VincularTarjetaClubActivity.LLAMADA_DESDE_MI_CUENTA == null) {
            VinculacionUtils.irATerminosYCondiciones(getActivity());
        }else {
            Intent intent = new Intent(getActivity(), VincularDesvincularSelectorActivity.class);
            intent.putExtra("vinculacionOk",btnVincularClicked );
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void showErrorDeServicio() {
        showErrorGenerico();
    }

    /**
     * Code "1" counts as linked and requests the flow again, so the new flow code decides the next
     * screen; "-1" is checked by message, and "-3" shows the already-linked panel. Each of these
     * three clears the stored long-form flag, while any other code shows the generic error and
     * keeps the flag.
     */
    private void actionResultAsociarTarjeta(ResponseAsociarCredencial responseAsociarCredencial){
        String accion = responseAsociarCredencial.getCode();

        switch (accion) {
            case "1":
                requestTipoDeTarjeta();
                Preferencias.PreferenciasCompanion.guardarPedirFormularioLargo(requireContext(),false);
                break;
            case "-1":
                verificarSiYaExisteRelacion(responseAsociarCredencial);
                Preferencias.PreferenciasCompanion.guardarPedirFormularioLargo(requireContext(),false);
                break;
            case "-3":
                showErrorYaAsociado(responseAsociarCredencial);
                Preferencias.PreferenciasCompanion.guardarPedirFormularioLargo(requireContext(),false);
                break;
            default:
                showErrorGenerico();
                break;
        }


    }

    private void verificarSiYaExisteRelacion(ResponseAsociarCredencial responseAsociarCredencial) {

        // Only this exact message, in any letter case, is treated as an existing link; any other
        // "-1" message gets the generic error.
        if(responseAsociarCredencial.getMessage().equalsIgnoreCase("Ya existe la relacion")) {
            showErrorYaAsociado(responseAsociarCredencial);
        } else {
            showErrorGenerico();
        }
    }

    private void setInitialize(View view){
        numerosSecundariosT = view.findViewById(R.id.numerosSecundariosT);
        textoAtencionAlClienteMail = view.findViewById(R.id.textoAtencionAlClienteMail);
        mailRegistrado = view.findViewById(R.id.mailRegistrado);
        vincular_btn_vincular = view.findViewById(R.id.vincular_btn_vincular);
        constraintFallaVincular = view.findViewById(R.id.constraintFallaVincular);
        linearLayout = view.findViewById(R.id.linearLayout);
        constraintPlaninsuficiente = view.findViewById(R.id.constraintPlaninsuficiente);
        errorMesage = view.findViewById(R.id.errorMesage);
        scrollView = view.findViewById(R.id.scrollView);
        relativeLayout = view.findViewById(R.id.relativeLayout);
        // The presenter receives this fragment as its view, so its results return through the
        // show... callbacks.
        vinculacionPresenter = new VinculacionPresenterImpl(this);
        vincularBotonAtras = view.findViewById(R.id.vincular_boton_atras);
        viewPager =  view.findViewById(R.id.viewPager);
        numerosFinalesT = view.findViewById(R.id.numerosFinalesT);
        buttonSiguiente = view.findViewById(R.id.vincular_btn_siguiete);
        tipoDeTarjeta = view.findViewById(R.id.imageTipoDeTarjeta);
        numerosPrincipales = view.findViewById(R.id.numerosPrincipales);
        nombreApellido = view.findViewById(R.id.nombreApellido);
        contenedorBoxFragment = view.findViewById(R.id.contenedor_box_fragment);
    }

    /**
     * The adapter uses the activity's fragment manager with behavior 0 and receives the page list
     * for the chosen form; the pager is made non-clickable, so page changes come only from
     * nextView and the back button.
     */
    private void initilizeViePager(List<Fragment> arrayOfFragments){
        ViewPagerAdapter pagerAdapter =
                new ViewPagerAdapter(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), 0, arrayOfFragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setClipToPadding(false);
        viewPager.setClickable(false);
    }

    private void setTipoFormulario(DataClub dataClub){
        // The stored long-form flag overrides the server code. For example, after a forced switch
        // the next load shows the long form even if the code is "1".
        if(Preferencias.PreferenciasCompanion.necesitaPedirFormularioLargo(requireContext())){
            setFormularioLargo();
            forzadoAlFormularioLargo = true;
            tipoDeFormulario = FORMULARIO_LARGO;
        } else {
        // A null code becomes "" so that the string switch below falls to the default branch
        // instead of failing.
        if(dataClub.getCode() != null){
            tipoDeFormulario =  dataClub.getCode();
        }else{
          tipoDeFormulario = "";
        }
        // For example, code "1" gives the short form, "2" the long form, and null or any other
        // value the intermediate form, which is shown only if the club data has entries.
        switch (tipoDeFormulario) {
            case FORMULARIO_CORTO:
                setFormularioCorto(true);
                break;
            case FORMULARIO_LARGO:
                setFormularioLargo();
                break;
            default:
                getFormularioIntermedio(dataClub);
                break;
        }
        }
    }

    /**
     * Same layout as the short form but with the intermediate box; the flag makes the Next button
     * and the error messages target that box.
     */
    private void setFormularioIntermedio(){
        contenedorBoxFragment.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        List<Fragment> arrayOfFragments = new ArrayList<>();
        arrayOfFragments.add(boxFormularioIntermedio);
        initilizeViePager(arrayOfFragments);
        configurarBotonesParaFormularioCorto();
        maxLenght(2);
        isFormularioIntermedio = true;
    }

    private void maxLenght(int n){
        // Replaces all filters on numerosFinalesT with this single length filter, so the last call
        // sets the limit.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] =  new InputFilter.LengthFilter(n);
        numerosFinalesT.setFilters(filterArray);
    }

    /**
     * false shows the premium card image and true the black one; in both cases the card text is
     * first turned white.
     */
    private void showImageBlackOPremium(boolean b){
        setColorTextTarjeta();

        if(!b){
            tipoDeTarjeta.setImageDrawable(Objects.requireNonNull(getActivity()).getResources().getDrawable(R.drawable.ic_tarjeta_premium));
        }else {
            tipoDeTarjeta.setImageDrawable(Objects.requireNonNull(getActivity()).getResources().getDrawable(R.drawable.ic_tarjeta_black));
        }
    }

    private void setColorTextTarjeta(){
        numerosPrincipales.setTextColor(Color.parseColor("#ffffff"));
        numerosSecundariosT.setTextColor(Color.parseColor("#ffffff"));
        numerosFinalesT.setTextColor(Color.parseColor("#ffffff"));
        nombreApellido.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Short and intermediate forms have a single page, so the link button shows at once and Next
     * is hidden.
     */
    private void configurarBotonesParaFormularioCorto(){
        buttonSiguiente.setVisibility(View.GONE);
        vincular_btn_vincular.setVisibility(View.VISIBLE);
    }

    /**
     * The long form starts on its first page, so Next shows and the link button appears only after
     * nextView.
     */
    private void configurarBotonesParaFormularioLargo(){
        buttonSiguiente.setVisibility(View.VISIBLE);
        vincular_btn_vincular.setVisibility(View.GONE);

    }

    /**
     * estado comes from VinculacionUtils.getEstado: 1 sends the short request, 2 the intermediate
     * one, and any other value the long one; the progress bar is shown before the chosen request
     * is built.
     */
    private void requestAsociarCredencial(int estado){
        mListener.setVisibilityProgressBar(true);
        switch (estado){
            case 1:
                requestAsociarCredencialFormularioCorto();
                break;
            case 2:
                requestAsociarCredencialFormularioIntermedio();
                break;
            default:
                requestAsociarCredencialFormularioLargo();
                break;
        }
    }

    private void requestAsociarCredencialFormularioCorto(){
         // Compares the two digits typed with the last digits taken from the service data; only a
         // match sends the request, and a mismatch counts as an error.
         if(boxCredencialLargaFragment.getInputUltimosDosNumero().equalsIgnoreCase(getUltimosDosNomueroDataServicio())) {
             vinculacionPresenter.getAsociarCredencial(getActivity(), VinculacionUtils.dataUserRequestFormularioFormularioCorto(dataClub));
         }else {
          validarLaCantidadDeVecesQueIntrodujoMalLaTarjeta();
         }
    }


    private void validarLaCantidadDeVecesQueIntrodujoMalLaTarjeta() {
        // Trace: the first mismatch raises the count to 1, which is below 2, so an error is shown
        // under the active box and the progress bar is hidden. The second mismatch raises it to 2,
        // which switches the screen to the long form.
        contadorDeErrores += 1;
        if (contadorDeErrores < 2) {
            if (isFormularioIntermedio) {
                boxFormularioIntermedio.mostrarMensajeDeErrorParaLosNumerosSecundariosDeLaTarjeta();
            } else {
                boxCredencialLargaFragment.mostrarMensajeDeErrorParaNumeroFinalesDeLaTarjeta();
            }
            mListener.setVisibilityProgressBar(false);
        } else {
            // Blocks descendant focus while the pager is rebuilt, then restores it, so no input
            // takes focus during the switch.
            relativeLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            setVisibilityForzadaPorTarjetaInvalida();
            relativeLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        }
    }

    private void setVisibilityForzadaPorTarjetaInvalida() {
        // Clears the old pages, stores the long-form flag for later loads, and drops the
        // intermediate flag so that Next validates the card-number box.
        viewPager.removeAllViews();
        Preferencias.PreferenciasCompanion.guardarPedirFormularioLargo(requireContext(), true);
        isFormularioIntermedio = false;
        setFormularioLargo();
    }

    private void requestAsociarCredencialFormularioLargo(){
        // Takes the document type and number from the document box and the credential digits from
        // the card-number box.
        vinculacionPresenter.getAsociarCredencial(getActivity(), VinculacionUtils.dataUserRequestFormularioFormularioLargo(boxDocumentoFragment.getInpuTipoDeDocumento(), boxDocumentoFragment.getInputNroDeDocumento(),boxNumeroCredencialCortaFragment.getInputNumerosDecredencial()));
    }

    private void requestAsociarCredencialFormularioIntermedio(){
      // VinculacionUtils compares the typed credential numbers with the club data; a mismatch goes
      // through the same error counter as the short form.
      if(VinculacionUtils.validarSiElNumeroDetarjetaInputEsigualAlNumeroDeTarjetaDelServicio(dataClub,boxFormularioIntermedio.getInputNumerosDecredencial())){
          vinculacionPresenter.getAsociarCredencial(getActivity(),VinculacionUtils.dataUserRequestFormularioFormularioIntermedio(dataClub));
      }else{
          validarLaCantidadDeVecesQueIntrodujoMalLaTarjeta();
      }
    }

    /**
     * After a successful link the flow is requested again, and the progress bar stays visible
     * until the next callback hides it.
     */
    private void requestTipoDeTarjeta(){
        vinculacionPresenter.getFlow(getActivity(), VinculacionUtils.newDataGetFlow());
        mListener.setVisibilityProgressBar(true);
    }


    /**
     * Puts the service response text into mailRegistrado, swaps the generic panel for the failure
     * panel, and shows the error container.
     */
    private void showErrorYaAsociado(ResponseAsociarCredencial responseAsociarCredencial){
        mailRegistrado.setText(responseAsociarCredencial.getResponse());
        linearLayout.setVisibility(View.GONE);
        constraintFallaVincular.setVisibility(View.VISIBLE);
        errorMesage.setVisibility(View.VISIBLE);
        mListener.setVisibilityProgressBar(false);
    }

    /**
     * Opposite of showErrorYaAsociado: hides the failure panel and shows the generic one inside
     * the error container.
     */
    private void showErrorGenerico(){
        constraintFallaVincular.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        errorMesage.setVisibility(View.VISIBLE);
        mListener.setVisibilityProgressBar(false);
    }

    /**
     * Shows the plan panel without hiding the other error panels.
     */
    private void showPlanInsuficiente(){
        constraintPlaninsuficiente.setVisibility(View.VISIBLE);
        errorMesage.setVisibility(View.VISIBLE);
        mListener.setVisibilityProgressBar(false);
    }



    /**
     * The code is parsed as an int, so it must be numeric. Codes 7, 13 and 14 check for an earlier
     * link attempt; 25, 26 and 28 load the club relation; every other code loads club data.
     */
    private void actioResultGetFlow(ResponseGetFlow responseGetFLow){
        int action = Integer.parseInt(responseGetFLow.getCode());
        switch (action){
            case 14:
            case 13:
                validarSiYaintentoVincular();
                break;
            case 7:
                validarSiYaintentoVincular();
                break;
            case 25:
            case 26:
                vinculacionPresenter.getRelacionClub(getActivity());
                break;
            case 28:
                vinculacionPresenter.getRelacionClub(getActivity());
                break;
            default:
                vinculacionPresenter.getObtenerDatosClub(getActivity());
                break;
        }
    }

    private void validarSiYaintentoVincular(){
        // A link attempt that ends in one of these flow codes shows the plan-insufficient panel
        // once, and the flag is cleared so a later flow loads data again.
        if(onClickVincular){
            showPlanInsuficiente();
            onClickVincular = false;
            return;
        }
        vinculacionPresenter.getObtenerDatosClub(getActivity());
        mListener.setVisibilityProgressBar(true);
    }

    private void setStyleLayout(){

        VinculacionUtils.setSpan(textoAtencionAlClienteMail);
    }

    /**
     * Sets the intermediate code and form only when the club data holds a non-empty response list;
     * otherwise no form is built and tipoDeFormulario keeps the code it was given.
     */
    private void getFormularioIntermedio(DataClub dataClub){
         if(dataClub != null){
             if(dataClub.getResponse() != null){
                 if(dataClub.getResponse().size() > 0 ){
                     tipoDeFormulario = FORMULARIO_INTERMEDIO_STRING;
                     setFormularioIntermedio();
                 }
             }
         }
    }

    private String getTextIntenMail(){
        return textoAtencionAlClienteMail.getText().toString();
    }

    private String getUltimosDosNomueroDataServicio(){
        // VinculacionUtils takes the last card digits out of the stored club data for the
        // short-form comparison.
        return VinculacionUtils.obternerNumerosFinales(dataClub);
    }

    /**
     * Starts the back button in the same grey style that setVisibilityBotones(false) uses.
     */
    private void botonAtrasInitStyle(){
        vincularBotonAtras.setTextColor(Color.parseColor("#95989c"));
        vincularBotonAtras.setBackgroundTintList(ContextCompat.getColorStateList(ctx, R.color.background_boton_atras));
        vincularBotonAtras.setCompoundDrawablesWithIntrinsicBounds(Objects.requireNonNull(getActivity())
                .getResources().getDrawable(R.drawable.ic_right),null,null,null);
    }

    private void initializeOnClickListener(){
        botonAtrasInitStyle();
        vincularBotonAtras.setOnClickListener(v -> {
            // Moves back one page and restores the Next button.
            viewPager.setCurrentItem(getItem(-1),true);
            setVisibilityBotones(false);
        });

        buttonSiguiente.setOnClickListener(v -> {
            // Next validates the digits in whichever box is on the first page of the active form.
            if(!isFormularioIntermedio) {
                boxNumeroCredencialCortaFragment.validarSiIntrodujoNumerosSecundarios();
             }
            else {
                boxFormularioIntermedio.validarSiIntrodujoNumerosSecundarios();
            }
         });

        vincular_btn_vincular.setOnClickListener(v ->{
          VinculacionUtils.hideKeyboard(getActivity(),view);
          mListener.setVisibilityProgressBar(true);
          // All three calls run, but each one acts only when tipoDeFormulario matches its own
          // form, so one click sends at most one request.
          asociarCredencial();
          asociarCredencialCorta();
          asociarCredencialIntermedia();
          btnVincularClicked = true;
          onClickVincular = true;
          // If the click reached a second mismatch, the form code is switched to long so the next
          // click goes through validarInputs.
          if(contadorDeErrores >= 2){
              accionParaElContadorDeErrores();
          }
         });

        textoAtencionAlClienteMail.setOnClickListener(v ->{
            VinculacionUtils.setIntentMail(Objects.requireNonNull(getActivity()),getTextIntenMail());
        });


    }

    private void accionParaElContadorDeErrores(){
        // Makes later clicks use the long form, marks it as forced, resets the counter, and hides
        // the progress bar that the click had shown.
        tipoDeFormulario = FORMULARIO_LARGO;
        forzadoAlFormularioLargo = true;
        contadorDeErrores = 0;
        mListener.setVisibilityProgressBar(false);

    }

    private void asociarCredencialCorta(){
        if(tipoDeFormulario.equalsIgnoreCase(FORMULARIO_CORTO)) {
            if(boxCredencialLargaFragment.validarSiElUsuarioAgregoLosNumeroFinalesDeLaTarjeta()){
                // The short form always calls getEstado with false, whatever the forced flag
                // holds.
                requestAsociarCredencial(VinculacionUtils.getEstado(dataClub,false));
           }
            else {
                boxCredencialLargaFragment.mostrarMensajeDeErrorParaNumeroFinalesDeLaTarjeta();
                mListener.setVisibilityProgressBar(false);
           }
        }
    }

    private void asociarCredencialIntermedia(){
        if(tipoDeFormulario.equalsIgnoreCase(FORMULARIO_INTERMEDIO_STRING)) {
            if(boxFormularioIntermedio.validarSiIntrodujoNumerosSecundarios()){
              requestAsociarCredencial(VinculacionUtils.getEstado(dataClub,false));
            }
            else {
              boxFormularioIntermedio.mostrarMensajeDeErrorParaLosNumerosSecundariosDeLaTarjeta();
              mListener.setVisibilityProgressBar(false);
            }
        }
    }

    private void asociarCredencial(){
        if(tipoDeFormulario.equalsIgnoreCase(FORMULARIO_LARGO)){
            validarInputs();
        }
    }

    private void validarInputs(){

        Boolean tipoDocumento = boxDocumentoFragment.validarSiElUsuarioSeleccionoElTipoDeDocumento();
        Boolean numeroDocumento = boxDocumentoFragment.validarSiElUsuarioAgregoElNumeroDeDocumento();

        // Sends the request only when both the document type and the number are present; otherwise
        // it shows an error under each missing field, both when both are missing.
        if(tipoDocumento && numeroDocumento){
            requestAsociarCredencial(VinculacionUtils.getEstado(dataClub,forzadoAlFormularioLargo));
        }else {
            if(!tipoDocumento && !numeroDocumento) {
                boxDocumentoFragment.mostrarMensajeDeErrorParaElNumeroDeDocumento();
                boxDocumentoFragment.mostrarMensajeDeErrorParaELTipoDeDocumento();
            }else {
                if(!tipoDocumento){
                    boxDocumentoFragment.mostrarMensajeDeErrorParaELTipoDeDocumento();
                }else{
                    boxDocumentoFragment.mostrarMensajeDeErrorParaElNumeroDeDocumento();
                }
            }
        }

    }

    private void setVisibilityBotones(boolean b){
        // true means the last page of the long form: the link button is shown and the back arrow
        // turns blue; false restores Next and the grey back style.
        if(b){
           vincular_btn_vincular.setVisibility(View.VISIBLE);
           buttonSiguiente.setVisibility(View.GONE);
            vincularBotonAtras.setTextColor(Color.parseColor("#0074c4"));
           vincularBotonAtras.setCompoundDrawablesWithIntrinsicBounds(Objects.requireNonNull(getActivity())
                                    .getResources().getDrawable(R.drawable.ic_right_blue),null,null,null);
        }else {
           vincular_btn_vincular.setVisibility(View.GONE);
           buttonSiguiente.setVisibility(View.VISIBLE);
           vincularBotonAtras.setTextColor(Color.parseColor("#95989c"));
           vincularBotonAtras.setBackgroundTintList(ContextCompat.getColorStateList(ctx, R.color.background_boton_atras));
           vincularBotonAtras.setCompoundDrawablesWithIntrinsicBounds(Objects.requireNonNull(getActivity())
                                    .getResources().getDrawable(R.drawable.ic_right),null,null,null);
        }
    }

    public void nextView(){
        // Moves forward one page with animation and switches to the last-page buttons.
        viewPager.setCurrentItem(getItem(1), true);
        setVisibilityBotones(true);
    }

    public static int getItem(int i) {
        // Adds the offset to the current page. For example, on page 0 with -1 it returns -1, which
        // ViewPager clamps to the first page.
        return viewPager.getCurrentItem() + i;
    }

    /**
     * Implemented by the host activity so this fragment can show and hide the activity's progress
     * bar.
     */
    public interface OnFragmentInteractionListener {
        void setVisibilityProgressBar(boolean v);
    }

    private void setListenerToRootView() {
        final View activityRootView = Objects.requireNonNull(getActivity()).getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                // The gap between the root height and the content height grows when the content
                // area shrinks.
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
            // A large height difference means the soft keyboard is showing
            if (heightDiff > 100 * activityRootView.getResources().getDisplayMetrics().density) {
                scrollView.smoothScrollTo(scrollView.getWidth(), scrollView.getHeight());
                isOpened = true;
            } else if (isOpened == true) {
                isOpened = false;
            }
        });
    }
}
