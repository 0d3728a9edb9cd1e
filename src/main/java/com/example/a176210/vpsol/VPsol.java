/*
 * Single-screen calculator that checks an I-shaped member made of two equal flanges and a web
 * under combined axial force, shear and bending. onCreate binds the input fields and result views.
 * verificar then validates that every input is filled and parses them into double fields. It
 * derives section properties, then computes compression, shear and moment resistances and an
 * interaction value. The double fields are scratch state overwritten on each run, results go to
 * four TextViews, and warnings accumulate in modifyText before the Resultados dialog opens. The
 * options menu opens Sobre.
 */
package com.example.a176210.vpsol;

import static java.lang.Math.PI;
import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class VPsol extends AppCompatActivity {

    /**
     * Input fields; verificar checks them for emptiness in this same order and parses each into a
     * double field.
     */
    EditText fy, fu, alturaperfil, larguramesa, tw, tf, Lx, Ly, Lt, Lb, Cb, Ncsd, Vcsd, Mcsd;

    TextView informacoes, eqinteracao, resiscomp, resiscis, resismom;

    Button button;

    /**
     * Working values for one verification, recomputed by verificar on every run. E and G are the
     * only ones given initial values, 20000 and 7700, and are never reassigned; E enters every
     * slenderness limit through sqrt(E/Fy).
     */
    double zx, zy, Fy, Fu, d, bf, Tw, Tf, Area, h, Ix, Iy, rx, ry, Wx, Wy, LX, LY, massa, MRDFLA, esbFLA, esbpFLA, esbrFLA, kc,
            esbcis, esbcisp, esbcisr, relbtlimAL, relbtAL, relbtlimAA, relbtAA, rt, r0, bef, b, Aef, Qs, Qa, indesbred, fatred, Q,
            limesbx, limesby, esbFLT, esbpFLT, esbrFLT, B1, result, esbFLM, esbpFLM, esbrFLM, NCRD, MRFLA, MPL, MRDFLM, MRFLM,
            MCRFLM, MRDFLT, MCRFLT, MRFLT, MRD, VPL, VRD, KV, Ne, NCSD, VCSD, MCSD, RESULT, RESULT2, Nex, Ney, Nez, E = 20000, G = 7700,
            It, Cw, LT, LB, CB;

    /**
     * Collects warning lines during verificar; it starts as the single space read back from
     * informacoes.
     */
    String modifyText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vpsol);

        ActionBar actionBar = getSupportActionBar();
        // Shows the launcher icon in the action bar beside the title.
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.mipmap.ic_launcher);


        fy = findViewById(R.id.fy);
        fu = findViewById(R.id.fu);
        alturaperfil = findViewById(R.id.alturaperfil);
        larguramesa = findViewById(R.id.larguramesa);
        tw = findViewById(R.id.tw);
        tf = findViewById(R.id.tf);
        Lx = findViewById(R.id.Lx);
        Ly = findViewById(R.id.Ly);
        Lt = findViewById(R.id.Lt);
        Lb = findViewById(R.id.Lb);
        Cb = findViewById(R.id.Cb);
        Ncsd = findViewById(R.id.Ncsd);
        Vcsd = findViewById(R.id.Vcsd);
        Mcsd = findViewById(R.id.Mcsd);
        button = findViewById(R.id.button);

        eqinteracao = findViewById(R.id.eqinteracao);
        resiscomp = findViewById(R.id.resiscomp);
        resiscis = findViewById(R.id.resiscis);
        resismom = findViewById(R.id.resismom);
        informacoes = findViewById(R.id.informacoes);

    }


    public void openDialog(){
        Resultados resultados = new Resultados();
        // Passing a FragmentManager resolves to the inherited dialog-fragment show, not to the
        // Resultados overload that takes a Context.
        resultados.show(getSupportFragmentManager(),"example dialog");
    }

    /**
     * Runs one full check; its single View parameter fits the signature of an XML onClick handler.
     * Nothing is computed until every field is non-empty and parses as a number.
     */
    public void verificar(View view) {

        informacoes.setText(" ");
        // Clearing informacoes to one space and reading it back makes modifyText start at length
        // 1, which the length-under-10 test near the end relies on.
        modifyText = informacoes.getText().toString();

        // The else-if chain stops at the first empty field, so only that field gets an error
        // marker and the toast; the next field is checked on the next tap.
        if (fy.length() == 0) {
            fy.setError("Insira um valor!");
            Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT).show();
        } else if (fu.length() == 0) {
            fu.setError("Insira um valor!");
            Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT).show();
        } else if (alturaperfil.length() == 0) {
            alturaperfil.setError("Insira um valor!");
            Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT).show();
        } else if (larguramesa.length() == 0) {
            larguramesa.setError("Insira um valor!");
            Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT).show();
        } else if (tw.length() == 0) {
            tw.setError("Insira um valor!");
            Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT).show();
        } else if (tf.length() == 0) {
            tf.setError("Insira um valor!");
            Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT).show();
        } else if (Lx.length() == 0) {
            Lx.setError("Insira um valor!");
            Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT).show();
        } else if (Ly.length() == 0) {
            Ly.setError("Insira um valor!");
            Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT).show();
        } else if (Lt.length() == 0) {
            Lt.setError("Insira um valor!");
            Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT).show();
        } else if (Lb.length() == 0) {
            Lb.setError("Insira um valor!");
            Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT).show();
        } else if (Cb.length() == 0) {
            Cb.setError("Insira um valor");
            Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT).show();
        } else if (Ncsd.length() == 0) {
            Ncsd.setError("Insira um valor!");
            Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT).show();
        } else if (Vcsd.length() == 0) {
            Vcsd.setError("Insira um valor!");
            Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT).show();
        } else if (Mcsd.length() == 0) {
            Mcsd.setError("Insira um valor!");
            Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT).show();
        } else {

            // Non-numeric text such as "-" or "1,5" throws here; the method returns with the
            // previous results still shown, but fields parsed before the failing one are already
            // overwritten.
            try {
                Fy = Double.parseDouble(fy.getText().toString());
                Fu = Double.parseDouble(fu.getText().toString());
                d = Double.parseDouble(alturaperfil.getText().toString());
                bf = Double.parseDouble(larguramesa.getText().toString());
                Tw = Double.parseDouble(tw.getText().toString());
                Tf = Double.parseDouble(tf.getText().toString());
                LX = Double.parseDouble(Lx.getText().toString()); //cm
                LY = Double.parseDouble(Ly.getText().toString()); //cm
                LT = Double.parseDouble(Lt.getText().toString()); //cm
                LB = Double.parseDouble(Lb.getText().toString());//cm
                CB = Double.parseDouble(Cb.getText().toString()); // sem unidade
                NCSD = Double.parseDouble(Ncsd.getText().toString()); // kN
                VCSD = Double.parseDouble(Vcsd.getText().toString()); // kN
                MCSD = Double.parseDouble(Mcsd.getText().toString()); // kNm
            } catch (NumberFormatException e) {
                Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT).show();
                return;
            }


            // h is the web height between the flanges, e.g. d=300 and Tf=10 give 280.
            h = d - 2 * (Tf);
            // Area of two flanges plus the web, scaled by 1/100: with bf=150, Tf=10, h=280 and
            // Tw=6 it is 30 + 16.8 = 46.8, and massa is then 46.8 × 0.785 ≈ 36.7.
            Area = bf * 2 * Tf / 100 + h * Tw / 100;
            massa = Area * 0.785;
            // The full-depth rectangle minus its hollow part, bf·(d³−h³), plus the web Tw·h³, all
            // over 12 and scaled by 1/10000. Wx then divides Ix by d/20.
            Ix = (Tw * (h * h * h)) / 120000 + (bf * (d * d * d - h * h * h)) / 120000;
            Wx = (Ix * 2 * 10) / d;
            rx = sqrt(Ix / Area);
            // Plastic modulus about x: each flange's area times the lever arm (d−Tf), plus the
            // web's Tw·h²/4, scaled by 1/1000.
            zx = ((bf * Tf * (d - Tf) + (Tw * 0.25 * (h * h)))) / 1000;

            // Same properties about the weak axis y, where the two flanges contribute bf³·Tf/12
            // each and the web h·Tw³/12.
            Iy = (2 * Tf * (bf * bf * bf)) / 120000 + (h * (Tw * Tw * Tw)) / 120000;
            Wy = (Iy * 2 * 10) / bf;
            ry = sqrt(Iy / Area);
            zy = (bf * bf * Tf / 2 + h * 0.25 * (Tw * Tw)) / 1000;

            rt = sqrt((bf * bf * bf * Tf + ((h / 6) * Tw * Tw * Tw)) / ((bf * Tf + (h / 6) * Tw) * 12)) / 10;

            // It sums b·t³/3 over both flanges and a web of length d−Tf. Cw is one flange's
            // bf³·Tf/12 times (d−Tf)²/2, scaled by 1/1000000.
            It = (bf * 2 * Tf * Tf * Tf + (d - Tf) * Tw * Tw * Tw) / 30000;
            Cw = (bf * bf * bf * Tf / 12) * (d - Tf) * (d - Tf) / 2000000;
            // The polar radius of gyration turns the torsional term into the force Nez.
            r0 = sqrt(rx * rx + ry * ry);

            // These ratios are only compared with 200 when building the warnings.
            limesbx = LX / rx;
            limesby = LY / ry;

            // kc scales the flange limits below by web slenderness, kept within 0.35 to 0.76.
            kc = Math.min(Math.max(4 / sqrt(h / Tw), 0.35), 0.76);
            relbtlimAL = 0.64 * (sqrt(E / (Fy / kc)));

            // The flange ratio (bf/2)/Tf falls into one of three ranges. Up to the limit Qs is 1,
            // up to 1.17·sqrt(E·kc/Fy) it falls linearly, and beyond that an elastic curve
            // applies. With Fy=25 and kc=0.4 the limit is 0.64·sqrt(320) ≈ 11.4, so a ratio of 7.5
            // gives Qs=1.
            relbtAL = (bf / 2) / Tf;
            if (relbtAL <= relbtlimAL) {
                Qs = 1;
            } else if (relbtAL <= 1.17 * sqrt(E / (Fy / kc))) {
                Qs = 1.415 - 0.65 * (relbtAL) * sqrt(Fy / (kc * E));
            } else {
                Qs = (0.90 * E * kc) / (Fy * (relbtAL * relbtAL));
            }
            // The web ratio h/Tw is compared with 1.49·sqrt(E/Fy), about 42.1 for Fy=25.
            relbtlimAA = 1.49 * (sqrt(E / (Fy)));
            relbtAA = h / Tw;
            // bef is the effective web width on the h/10 scale, and b is the smaller of bef and
            // h/10. Aef removes the ineffective strip (h/10 − b) of thickness Tw/10. With Fy=25,
            // h=280 and Tw=6, bef ≈ 25.9, so Aef ≈ 46.8 − 2.1·0.6 ≈ 45.5.
            bef = (1.92 * Tw * (sqrt(E / Fy) * (1 - 0.34 / (h / Tw) * sqrt(E / Fy))) / 10);
            if (bef > h / 10) {
                b = h / 10;
            } else {
                b = (1.92 * Tw * (sqrt(E / Fy) * (1 - 0.34 / (h / Tw) * sqrt(E / Fy))) / 10);
            }
            Aef = Area - (h / 10 - b) * (Tw / 10);
            // Qa drops below 1 only past the web limit; in the example 46.7 > 42.1 gives Qa ≈
            // 45.5/46.8 ≈ 0.97.
            if (relbtAA <= relbtlimAA) {
                Qa = 1;
            } else {
                Qa = Aef / Area;
            }

            Q = Qs * Qa;

            // Elastic buckling forces about x, about y and in torsion. A zero length among LX, LY
            // and LT gives an infinite force.
            Nex = (PI * PI * E * Ix) / (LX * LX);
            Ney = (PI * PI * E * Iy) / (LY * LY);
            Nez = (1 / (r0 * r0)) * ((PI * PI * E * Cw) / (LT * LT) + G * It);

            // Ne takes the smallest of the three, with ties going to Nex and then Ney.
            if ((Nex <= Ney) && (Nex <= Nez)) {
                Ne = Nex;
            } else if ((Ney <= Nez) && (Ney <= Nex)) {
                Ne = Ney;
            } else {
                Ne = Nez;
            }

            // This is the reduced slenderness. Up to 1.5 the factor is 0.658^(λ²), above it
            // 0.877/λ²: λ=1 gives 0.658, and λ=2 gives about 0.219.
            indesbred = sqrt(Q * Area * Fy / Ne);

            if (indesbred > 1.5) {
                fatred = 0.877 / (indesbred * indesbred);
            } else {
                fatred = pow(0.658, pow(indesbred, 2));
            }

            // Design compression resistance; each resistance below is also divided by 1.1.
            NCRD = fatred * Q * Area * Fy / 1.1;

            // Fy·zx times 10 puts the plastic moment on the same scale as the elastic moments
            // Fy·Wx·10 below.
            MPL = Fy * zx * 10;

            // FLT check on LB/ry against the plastic limit esbpFLT and the elastic limit esbrFLT
            // built from B1. Between the limits the moment falls linearly from MPL toward MRFLT
            // and is scaled by CB. Beyond esbrFLT the critical moment MCRFLT governs, and it also
            // includes CB.
            esbFLT = LB / ry;
            esbpFLT = 1.76 * sqrt(E / Fy);                      //plástico
            B1 = 0.7 * Fy * Wx / (It * E);
            esbrFLT = (1.38 * sqrt(Iy * It) / (ry * It * B1) * sqrt(1 + sqrt(1 + 27 * Cw * (B1 * B1) / Iy))); //regime elástico
            MRFLT = 0.7 * Fy * Wx * 10;
            MCRFLT = CB * PI * PI * E * Iy / (LB * LB) * sqrt(Cw / Iy * (1 + 0.039 * It * LB * LB / Cw)) * 10;
            if (esbFLT <= esbpFLT) {
                MRDFLT = MPL / 1.1;
            } else if (esbFLT <= esbrFLT && esbFLT > esbpFLT) {
                MRDFLT = (MPL - (MPL - MRFLT) * ((esbFLT - esbpFLT) / (esbrFLT - esbpFLT))) * CB / 1.1;
            } else {
                MRDFLT = MCRFLT / 1.1;
            }

            // FLM check on bf/(2·Tf) with the same three-range scheme. The limits are
            // 0.38·sqrt(E/Fy) and 0.95·sqrt(E·kc/(0.7·Fy)). For Fy=25 the first limit is about
            // 10.7, so a ratio of 7.5 stays plastic.
            esbFLM = bf / (2 * Tf);
            esbpFLM = 0.38 * sqrt(E / Fy);                      //plástico
            esbrFLM = 0.95 * sqrt(E / ((Fy - 0.3 * Fy) / kc));  //regime elástico
            MRFLM = 0.7 * Fy * Wx * 10;
            MCRFLM = 0.90 * E * kc * Wx / (esbFLM * esbFLM) * 10;
            if (esbFLM <= esbpFLM) {
                MRDFLM = MPL / 1.1;
            } else if (esbFLM <= esbrFLM && esbFLM > esbpFLM) {
                MRDFLM = (MPL - (MPL - MRFLM) * ((esbFLM - esbpFLM) / (esbrFLM - esbpFLM))) * (1 / 1.1);
            } else {
                MRDFLM = MCRFLM / 1.1;
            }

            // FLA check on h/Tw with limits 3.76 and 5.70 times sqrt(E/Fy), about 106 and 161 for
            // Fy=25; a ratio of 46.7 stays in the plastic range.
            esbFLA = h / Tw;
            esbpFLA = 3.76 * sqrt(E / Fy);
            esbrFLA = 5.70 * sqrt(E / Fy);
            MRFLA = Fy * Wx * 10;

            if (esbFLA <= esbpFLA) {
                MRDFLA = MPL / 1.1;
            } else if (esbFLA <= esbrFLA && esbFLA > esbpFLA) {
                MRDFLA = (MPL - (MPL - MRFLA) * ((esbFLA - esbpFLA) / (esbrFLA - esbpFLA))) * (1 / 1.1);
            }

            // MRD is the smallest of the three check results, with ties going to FLT and then FLM.
            // It is divided by 1000 before being compared with MCSD.
            if (MRDFLT <= MRDFLM && MRDFLT <= MRDFLA) {
                MRD = MRDFLT / 1000;
            } else if (MRDFLM <= MRDFLA && MRDFLM <= MRDFLT) {
                MRD = MRDFLM / 1000;
            } else {
                MRD = MRDFLA / 1000;
            }

            // VPL is 0.6·Fy times the web area Tw·d/100. With KV=5 the limits are about 69.6 and
            // 86.6 for Fy=25. Past the first the resistance falls as esbcisp/ratio, and past the
            // second as 1.24·(esbcisp/ratio)².
            VPL = Fy * 0.6 * Tw * d / 100;

            KV = 5.0;
            esbcis = h / Tw;
            esbcisp = 1.10 * sqrt(KV * E / Fy);
            esbcisr = 1.37 * sqrt(KV * E / Fy);

            if (esbcis <= esbcisp) {
                VRD = VPL / 1.1;
            } else if (esbcis <= esbcisr && esbcis > esbcisp) {
                VRD = esbcisp / esbcis * (VPL / 1.1);
            } else {
                VRD = esbcisp / esbcis * (esbcisp / esbcis) * 1.24 * (VPL / 1.1);
            }

            // From NCSD/NCRD = 0.2 upward the moment term is weighted 8/9; below it the axial term
            // is halved. Ratios of 0.5 and 0.45 give 0.5 + 0.4 = 0.9, while 0.1 and 0.6 give 0.05
            // + 0.6 = 0.65.
            if ((NCSD / NCRD) >= (0.2)) {
                result = (NCSD / NCRD) + (MCSD * 8 / (MRD * 9));
            } else {
                result = (NCSD / (2 * NCRD)) + (MCSD / MRD);
            }

            // String.format uses the device locale, so the decimal separator may be a comma.
            resiscomp.setText(String.format("%.2f", NCRD));
            resiscis.setText(String.format("%.2f", VRD));
            resismom.setText(String.format("%.2f", MRD));
            eqinteracao.setText(String.format("%.2f", result));


            // Each failed condition appends one line and switches informacoes to the failure
            // color; several can apply at once and all are listed.
            if (limesbx > 200) {
                modifyText = modifyText + "\n Índice de esbeltez maior que 200 no eixo x.";
                informacoes.setTextColor(getResources().getColor(R.color.perfil_naook));
            }
            if (limesby > 200) {
                modifyText = modifyText + "\n Índice de esbeltez maior que 200 no eixo y.";
                informacoes.setTextColor(getResources().getColor(R.color.perfil_naook));
            }
            if (NCSD > NCRD) {
                modifyText = modifyText + "\n Compressão solicitante maior que a resistente.";
                informacoes.setTextColor(getResources().getColor(R.color.perfil_naook));
            }
            if (VCSD > VRD) {
                modifyText = modifyText + "\n Cisalhamento solicitante maior que o resistente.";
                informacoes.setTextColor(getResources().getColor(R.color.perfil_naook));
            }
            if (MCSD > MRD) {
                modifyText = modifyText + "\n Momento fletor solicitante maior que o resistente.";
                informacoes.setTextColor(getResources().getColor(R.color.perfil_naook));
            }
            if (esbFLA > esbrFLA) {
                modifyText = modifyText + "\n O aplicativo não calcula viga com alma esbelta.";
                informacoes.setTextColor(getResources().getColor(R.color.perfil_naook));
            }
            if (result > 1) {
                modifyText = modifyText + "\n Equação de interação maior que 1.";
                informacoes.setTextColor(getResources().getColor(R.color.perfil_naook));
            }
            // Every warning line is longer than 10 characters, so a length under 10 means only the
            // initial space remains. The OK message and color then replace it, which also resets
            // the color left over from a failed earlier run.
            if (modifyText.length() < 10) {
                modifyText = "\n O perfil está ok!";
                informacoes.setTextColor(getResources().getColor(R.color.perfil_ok));
            }
            informacoes.setText(modifyText);

            // The dialog appears after every completed calculation, whether or not warnings were
            // found.
            openDialog();

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the about item to the action bar menu.
        getMenuInflater().inflate(R.menu.about_menu, menu);
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The about item opens Sobre; any other item falls through to the default handling.
        if (id == R.id.about) {
            Intent about = new Intent(VPsol.this, Sobre.class);
            startActivity(about);
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

}
