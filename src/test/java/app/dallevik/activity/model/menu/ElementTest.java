package app.dallevik.activity.model.menu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ElementTest {

    @Test
    public void elSubMenuViajaEnElIntentConSusBloques() {
        Element element = new Gson().fromJson("{\"type\":10,\"id\":5,\"layout\":2,\"name\":\"Mi cuenta\",\"url\":\"u\","
                + "\"detail\":\"simple\",\"contents\":[{\"content\":1,\"elements\":[{\"type\":301,\"name\":\"Debug\"}]}]}", Element.class);
        Intent intent = new Intent().putExtra("elementDetail", element);

        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Element leido = Intent.CREATOR.createFromParcel(parcel).getParcelableExtra("elementDetail");

        assertEquals(Integer.valueOf(10), leido.getType());
        assertEquals(Integer.valueOf(5), leido.getId());
        assertEquals(Integer.valueOf(2), leido.getLayout());
        assertEquals("Mi cuenta", leido.getName());
        assertEquals("simple", leido.getDetail());
        Element hijo = leido.getContents().get(0).getElements().get(0);
        assertEquals(Integer.valueOf(301), hijo.getType());
        assertEquals(null, hijo.getId());
        assertEquals("Debug", hijo.getName());
    }
}
