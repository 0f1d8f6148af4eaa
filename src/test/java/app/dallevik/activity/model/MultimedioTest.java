package app.dallevik.activity.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultimedioTest {

    @Test
    public void elVideoViajaAlReproductorConSuArchivoImagenYCategoria() {
        Multimedio multimedio = new Multimedio();
        multimedio.id = "m1";
        multimedio.multimedioFile = new MultimedioFile();
        multimedio.multimedioFile.setId("f1");
        multimedio.multimedioFile.setJwkey("jw123");
        multimedio.multimedioFile.setExtension("mp4");
        multimedio.multimedioFile.setOrden(2);
        multimedio.multimedioImagen = new MultimedioImagen();
        multimedio.multimedioImagen.setSrc("/img/1.jpg");
        multimedio.categoria = new Categoria();
        multimedio.categoria.setId(42L);
        multimedio.categoria.setValor("Deportes");
        multimedio.categoria.setNivel(1);

        Bundle bundle = new Bundle();
        bundle.putParcelable("MULTIMEDIO_JW", multimedio);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle leido = Bundle.CREATOR.createFromParcel(parcel);
        leido.setClassLoader(Multimedio.class.getClassLoader());
        Multimedio copia = leido.getParcelable("MULTIMEDIO_JW");

        assertEquals("m1", copia.id);
        assertEquals("f1", copia.multimedioFile.getId());
        assertEquals("jw123", copia.multimedioFile.getJwkey());
        assertEquals("mp4", copia.multimedioFile.getExtension());
        assertEquals(2, copia.multimedioFile.getOrden());
        assertEquals("/img/1.jpg", copia.multimedioImagen.getSrc());
        assertNull(copia.multimedioImagen.getId());
        assertEquals(42L, copia.categoria.getId());
        assertEquals("Deportes", copia.categoria.getValor());
        assertEquals(1, copia.categoria.getNivel());
    }
}
