package com.example.a176210.PSNBR8800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VPsolTest {

    private static final int[] FIELDS = {R.id.fy, R.id.fu, R.id.alturaperfil, R.id.larguramesa,
            R.id.tw, R.id.tf, R.id.Lx, R.id.Ly, R.id.Lt, R.id.Lb, R.id.Cb, R.id.Ncsd, R.id.Vcsd,
            R.id.Mcsd};

    /** Starts the activity that the manifest names as the launcher, as the launcher would. */
    private VPsol start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return (VPsol) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** Types the values into the fields in form order (null leaves one empty) and taps the button. */
    private static void check(VPsol activity, String... values) {
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) activity.findViewById(FIELDS[i])).setText(values[i]);
        }
        activity.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The options menu as the action bar holds it. */
    private static Menu optionsMenu(VPsol activity) {
        return ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu();
    }

    private static String text(VPsol activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherOpensTheFormWithActionBarAndMenu() throws Exception {
        VPsol activity = start();

        for (int id : FIELDS) {
            assertTrue(activity.findViewById(id).isShown());
        }
        assertTrue(activity.findViewById(R.id.button).isShown());
        ActionBar actionBar = activity.getSupportActionBar();
        assertTrue(actionBar.isShowing());
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_HOME) != 0);
        assertNotNull(optionsMenu(activity).findItem(R.id.about));
    }

    @Test
    public void compactSectionPassesWithItsResistancesAndOpensTheDialog() throws Exception {
        VPsol activity = start();
        // d 300, bf 150, tw 8, tf 10 mm; 100 cm lengths; N 300 kN, V 100 kN, M 60 kN·m.
        check(activity, "25", "40", "300", "150", "8", "10", "100", "100", "100", "100", "1",
                "300", "100", "60");

        // By hand: A = 52.4 cm², Iy = 563.69 cm⁴, Q = 1. Ne = Ney = π²·E·Iy/Ly² = 11126.9 kN,
        // λ0 = 0.3431, χ = 0.658^λ0² = 0.9519, Nc,Rd = χ·A·fy/1.1 = 1133.65 kN.
        assertEquals("1133.65", text(activity, R.id.resiscomp));
        // h/tw = 35 is compact in shear: VRd = 0.6·d·tw·fy/1.1 = 327.27 kN.
        assertEquals("327.27", text(activity, R.id.resiscis));
        // Lb/ry = 30.5, b/t = 7.5 and h/tw = 35 are compact: MRd = Zx·fy/1.1 = 591.8·25/1.1 kN·cm.
        assertEquals("134.50", text(activity, R.id.resismom));
        // N/Nc,Rd = 0.265 ≥ 0.2: 0.265 + 8/9·60/134.5 = 0.66.
        assertEquals("0.66", text(activity, R.id.eqinteracao));
        TextView informacoes = activity.findViewById(R.id.informacoes);
        assertEquals("\n O perfil está ok!", informacoes.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.perfil_ok), informacoes.getCurrentTextColor());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("PS-NBR8800", ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        Button ok = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("ok", ok.getText().toString());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void slenderSectionTakesTheReducedBranches() throws Exception {
        VPsol activity = start();
        // d 500, bf 250, tw 6.3, tf 8 mm; Lx = Ly = Lt = 300 cm, Lb = 600 cm; N, V, M = 100.
        check(activity, "25", "40", "500", "250", "6.3", "8", "300", "300", "300", "600", "1",
                "100", "100", "100");

        // By hand: kc = 0.456; b/t = 15.6 gives Qs = 0.8835; h/tw = 76.8 gives bef = 34.3 cm and
        // Qa = 0.8349; Ne = Ney, λ0 = 0.5333, Nc,Rd = χ·Q·A·fy/1.1 = 1049.15 kN.
        assertEquals("1049.15", text(activity, R.id.resiscomp));
        // 69.6 < h/tw ≤ 86.6: VRd = (69.57/76.83)·Vpl/1.1 = 388.98 kN.
        assertEquals("388.98", text(activity, R.id.resiscis));
        // Lb/ry = 110.3 between 49.8 and 133.6: lateral-torsional buckling between Mpl and Mr
        // governs over the flange (281.61 kN·m) and the web (338.24 kN·m): 223.98 kN·m.
        assertEquals("223.98", text(activity, R.id.resismom));
        // N/Nc,Rd = 0.095 < 0.2: 100/(2·1049.15) + 100/223.98 = 0.49.
        assertEquals("0.49", text(activity, R.id.eqinteracao));

        // A stocky web, h/tw = 18, caps kc at 0.76 (4/√18 = 0.943): b/t = 17 then gives Qs = 0.9669
        // and Nc,Rd = 1868.71 kN, where the uncapped kc would give Qs = 1 and 1932.01 kN.
        check(activity, "25", "40", "200", "340", "10", "10", "100", "100", "100", "100", "1",
                "100", "100", "100");
        assertEquals("1868.71", text(activity, R.id.resiscomp));
    }

    @Test
    public void failingSectionListsEachFailedCheck() throws Exception {
        VPsol activity = start();
        // A 1000 mm deep web of 5 mm, 100 m lengths and loads of 5000.
        check(activity, "25", "40", "1000", "150", "5", "10", "10000", "10000", "10000", "10000",
                "1", "5000", "5000", "5000");

        TextView informacoes = activity.findViewById(R.id.informacoes);
        assertEquals(" \n Índice de esbeltez maior que 200 no eixo x."
                + "\n Índice de esbeltez maior que 200 no eixo y."
                + "\n Compressão solicitante maior que a resistente."
                + "\n Cisalhamento solicitante maior que o resistente."
                + "\n Momento fletor solicitante maior que o resistente."
                + "\n O aplicativo não calcula viga com alma esbelta."
                + "\n Equação de interação maior que 1.", informacoes.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.perfil_naook), informacoes.getCurrentTextColor());
    }

    @Test
    public void emptyFieldIsFlaggedAndNothingIsComputed() throws Exception {
        VPsol activity = start();
        check(activity, "25", "40", "300", null, "8", "10", "100", "100", "100", "100", "1",
                "300", "100", null);

        assertEquals("Insira um valor!", ((EditText) activity.findViewById(R.id.larguramesa)).getError().toString());
        assertNull(((EditText) activity.findViewById(R.id.Mcsd)).getError());
        assertEquals(activity.getString(R.string.input_values), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.resiscomp));
        assertEquals(" ", text(activity, R.id.informacoes));
        assertNull(ShadowDialog.getLatestDialog());

        // A lone decimal point is not empty but is no number either: the same toast, no crash.
        check(activity, "25", "40", "300", ".", "8", "10", "100", "100", "100", "100", "1",
                "300", "100", "60");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("", text(activity, R.id.resiscomp));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aboutItemOpensSobre() throws Exception {
        VPsol activity = start();
        optionsMenu(activity).performIdentifierAction(R.id.about, 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Sobre.class.getName(), started.getComponent().getClassName());
        assertNotNull(activity.getPackageManager().resolveActivity(started, 0));
        Sobre sobre = Robolectric.buildActivity(Sobre.class, started).setup().get();
        TextView about = (TextView) ((ViewGroup) sobre.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(about.getText().toString().contains("NBR 8800"));
    }
}
