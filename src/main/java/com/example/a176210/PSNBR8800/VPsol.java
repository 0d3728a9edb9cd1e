/*
 * Checks an I-shaped section with two equal flanges against entered axial force, shear and moment.
 * verificar validates the fourteen input fields and parses them into double fields. It then
 * derives section properties and computes the design resistances for compression (NCRD), shear
 * (VRD) and bending (MRD), plus an interaction value. Four TextViews receive the numbers,
 * informacoes receives a list of failed checks, and the Resultados dialog opens. Intermediate
 * values are kept in instance fields rather than locals. The options menu opens Sobre.
 */
package com.example.a176210.PSNBR8800;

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
     * Fixed for every run. E enters each slenderness limit, mostly through sqrt(E/Fy), while G
     * appears only in the torsional buckling load Nez.
     */
    double E = 20000;
    double G = 7700;
    double massa;
    double d; //altura do perfil
    double Tw; //espessura da alma
    double bf; //largura da mesa
    double Tf; //espessura da mesa
    /**
     * Lengths used for the x, y and torsional buckling loads respectively; LB is the separate
     * length for lateral-torsional buckling.
     */
    double LX;
    double LY;
    double LT;
    double h;
    double Ix;
    double rx;
    double zx;
    double Wx;
    double Iy;
    double ry;
    double zy;
    double Fy;
    double Area;
    double Aef;
    double b;
    double rt;
    double Wy;
    double bef;
    double Ne;
    double VCSD;
    double VRD;
    double esbcis;
    double KV;
    double esbcisp;
    double esbcisr;
    double VPL;
    double esbFLA; //esbeltez da alma
    double esbpFLA;
    double esbrFLA;
    double MRFLM;
    double esbFLT;
    double esbpFLT;
    double B1;
    double esbrFLT;
    double MRFLT;
    double MCRFLT;
    double esbpFLM; //esbeltez da mesa
    double esbrFLM;
    double esbFLM;
    double CB;
    double LB;
    double MRDFLT;
    double MPL;
    double MRD;
    double It;
    double Cw;
    double MCRFLM;
    double r0;
    double MRDFLM;
    double MRDFLA;
    double MRFLA;
    double MCSD;
    double NCRD;
    double NCSD;
    double Nez;
    double limesbx;
    double limesby;
    double kc;
    double relbtlimAL;
    double relbtAL;
    double Qs;
    double Qa;
    double Q;
    double Fu;
    double indesbred;
    double fatred;
    /**
     * Interaction value; above 1 the combined check fails and a warning is added.
     */
    double result;
    double Nex;
    double Ney;
    /**
     * resiscomp, resiscis, resismom and eqinteracao show the formatted resistances and interaction
     * value; informacoes shows the warnings or the ok message.
     */
    TextView resiscomp;
    TextView resiscis;
    TextView resismom;
    TextView eqinteracao;
    TextView informacoes;
    /**
     * Input fields, checked for emptiness and parsed in this same order by verificar.
     */
    EditText fy;
    EditText fu;
    EditText alturaperfil;
    EditText larguramesa;
    EditText tw;
    EditText tf;
    EditText Lx;
    EditText Ly;
    EditText Lt;
    EditText Lb;
    EditText Cb;
    EditText Ncsd;
    EditText Vcsd;
    EditText Mcsd;
    Button button;
    double relbtlimAA;
    double relbtAA;

    double RESULT;
    double RESULT2;
    /**
     * Accumulates the informacoes message; each run starts it as the single space read back from
     * informacoes.
     */
    String modifyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vpsol);

        // Shows the launcher icon beside the title in the support action bar.
        ActionBar actionBar = getSupportActionBar();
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

    /**
     * Opens the Resultados confirmation dialog through the support fragment manager; called only
     * at the end of a completed verificar.
     */
    public void openDialog(){
        Resultados resultados = new Resultados();
        resultados.show(getSupportFragmentManager(), "example dialog");
    }

    /**
     * Runs the whole check in one pass: validate, parse, derive geometry, compute compression,
     * bending and shear resistances, combine them, then report.
     */
    public void verificar (View v){

            // Resetting to a single space makes modifyText start with length 1, which the ok test
            // near the end relies on.
            informacoes.setText(" ");
            modifyText = informacoes.getText().toString();

            // Only the first empty field in this order is flagged per tap, and nothing is
            // computed. Text that Double.parseDouble cannot read, such as a lone ".", shows the
            // same toast and computes nothing.
            if (fy.length() == 0) {
                fy.setError("Insira um valor!");
                Toast toast = Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT);
                toast.show();
            } else if (fu.length() == 0) {
                fu.setError("Insira um valor!");
                Toast toast = Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT);
                toast.show();
            } else if (alturaperfil.length() == 0) {
                alturaperfil.setError("Insira um valor!");
                Toast toast = Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT);
                toast.show();
            } else if (larguramesa.length() == 0) {
                larguramesa.setError("Insira um valor!");
                Toast toast = Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT);
                toast.show();
            } else if (tw.length() == 0) {
                tw.setError("Insira um valor!");
                Toast toast = Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT);
                toast.show();
            } else if (tf.length() == 0) {
                tf.setError("Insira um valor!");
                Toast toast = Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT);
                toast.show();
            } else if (Lx.length() == 0) {
                Lx.setError("Insira um valor!");
                Toast toast = Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT);
                toast.show();
            } else if (Ly.length() == 0) {
                Ly.setError("Insira um valor!");
                Toast toast = Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT);
                toast.show();
            } else if (Lt.length() == 0) {
                Lt.setError("Insira um valor!");
                Toast toast = Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT);
                toast.show();
            } else if (Lb.length() == 0) {
                Lb.setError("Insira um valor!");
                Toast toast = Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT);
                toast.show();
            } else if (Cb.length() == 0) {
                Cb.setError("Insira um valor");
                Toast toast = Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT);
                toast.show();
            } else if (Ncsd.length() == 0) {
                Ncsd.setError("Insira um valor!");
                Toast toast = Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT);
                toast.show();
            } else if (Vcsd.length() == 0) {
                Vcsd.setError("Insira um valor!");
                Toast toast = Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT);
                toast.show();
            } else if (Mcsd.length() == 0) {
                Mcsd.setError("Insira um valor!");
                Toast toast = Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT);
                toast.show();
            } else {

                // A parse failure returns after any earlier fields in this block have already been
                // overwritten; nothing derived or displayed changes.
                try {
                    Fy = Double.parseDouble(fy.getText().toString());
                    Fu = Double.parseDouble(fu.getText().toString());
                    d = Double.parseDouble(alturaperfil.getText().toString());
                    bf = Double.parseDouble(larguramesa.getText().toString());
                    Tw = Double.parseDouble(tw.getText().toString());
                    Tf = Double.parseDouble(tf.getText().toString());
                    LX = Double.parseDouble(Lx.getText().toString());
                    LY = Double.parseDouble(Ly.getText().toString());
                    LT = Double.parseDouble(Lt.getText().toString());
                    LB = Double.parseDouble(Lb.getText().toString());
                    CB = Double.parseDouble(Cb.getText().toString());
                    NCSD = Double.parseDouble(Ncsd.getText().toString());
                    VCSD = Double.parseDouble(Vcsd.getText().toString());
                    MCSD = Double.parseDouble(Mcsd.getText().toString());
                } catch (NumberFormatException e) {
                    Toast toast = Toast.makeText(this, R.string.input_values, Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                }
                // h is the web depth between the flanges, e.g. d = 300 and Tf = 10 give h = 280.
                h = d - 2 * Tf;
                // Gross area: two flanges of bf by Tf plus the web of Tw by h, each product
                // divided by 100.
                Area = (bf * (2 * Tf) / 100) + (Tw * h / 100);
                massa = Area * 0.785;

                // Web rectangle plus the flanges, taken as an outer d-deep box of width bf minus
                // the inner h-deep box; 120000 folds the rectangle's 1/12 into a division by
                // 10000.
                Ix = Tw * h * h * h / 120000 + bf * (d * d * d - h * h * h) / 120000;
                // Elastic modulus Ix/(d/2), with the factor 10 offsetting the scale d is entered
                // in.
                Wx = 2 * Ix * 10 / d;
                rx = Math.sqrt(Ix / Area);
                // Plastic modulus: both flange areas times the distance d − Tf between their
                // centroids, plus the web's Tw·h²/4.
                zx = (bf * Tf * (d - Tf) + Tw * 0.25 * h * h) / 1000;
                // Weak-axis inertia: two flanges bending about their own mid-line plus the thin
                // web.
                Iy = (2 * Tf * bf * bf * bf / 120000) + (h * Tw * Tw * Tw / 120000);
                Wy = 2 * Iy * 10 / bf;
                ry = Math.sqrt(Iy / Area);
                zy = (((bf * bf * Tf) / 2) + h * 0.25 * Tw * Tw) / 1000;
                rt = Math.sqrt((Tf * (bf * bf * bf) + ((h / 6) * (Tw * Tw * Tw))) / ((Tf * bf + Tw * (h / 6)) * 12)) / 10;
                // Torsion constant as the sum of b·t³/3 over two flanges and a web of length d −
                // Tf.
                It = (2 * bf * Tf * Tf * Tf + (d - Tf) * Tw * Tw * Tw) / 30000;
                // Warping constant: one flange's weak-axis inertia bf³·Tf/12 times (d − Tf)²,
                // halved.
                Cw = ((bf * bf * bf * Tf / 12) * (d - Tf) * (d - Tf)) / 2 / 1000000;

            //FLAMBAGEM DE FLEXÃO
            r0 = Math.sqrt(rx * rx + ry * ry);
            // These ratios are only compared with 200 in the report; no strength formula uses
            // them.
            limesbx = LX / rx;
            limesby = LY / ry;

            // kc = 4/sqrt(h/Tw), clamped to [0.35, 0.76]. For example, h/Tw = 100 gives 0.4, h/Tw
            // = 16 gives 1.0 capped to 0.76, and h/Tw = 200 gives 0.283 raised to 0.35.
            kc = Math.min(Math.max(4 / Math.sqrt(h / Tw), 0.35), 0.76);

            //flambagem local da mesa
            relbtlimAL = 0.64 * ((Math.sqrt(E / (Fy / kc))));
            relbtAL = (bf / 2) / Tf;

            // Qs is 1 up to 0.64·sqrt(E·kc/Fy), drops linearly up to 1.17·sqrt(E·kc/Fy), then
            // follows an elastic 1/(b/t)² curve; E/(Fy/kc) equals E·kc/Fy.
            if (relbtAL <= relbtlimAL) {
                Qs = 1;
            } else if (relbtAL <= (1.17 * (Math.sqrt(E / (Fy / kc))))) {
                Qs = 1.415 - (relbtAL * (Math.sqrt(Fy / (kc * E))) * 0.65);
            } else {
                Qs = (0.9 * E * kc) / (Fy * (relbtAL * relbtAL));
            }

            //flambagem local da alma
            relbtlimAA = 1.49 * Math.sqrt(E / Fy);
            relbtAA = h / Tw;

            // Effective web width from h/Tw and E/Fy.
            bef = (1.92 * Tw * Math.sqrt(E / Fy) * (1 - (0.34 / (h / Tw)) * Math.sqrt(E / Fy))) / 10;

            // b keeps the smaller of bef and h/10, so the effective width never exceeds the web
            // depth.
            if (bef > (h / 10)) {
                b = h / 10;
            } else {
                b = (1.92 * Tw * Math.sqrt(E / Fy) * (1 - (0.34 / (h / Tw)) * Math.sqrt(E / Fy))) / 10;
            }

            // Removes only the ineffective web strip, (h/10 − b) times Tw/10; when b equals h/10
            // nothing is removed.
            Aef = Area - ((h / 10) - b) * (Tw / 10);

            // Qa drops below 1 only when h/Tw exceeds 1.49·sqrt(E/Fy).
            if (relbtAA <= relbtlimAA) {
                Qa = 1;
            } else {
                Qa = Aef / Area;
            }

            // Q scales the squash load Area·Fy in both the reduced slenderness and NCRD.
            Q = Qs * Qa;


            //flambagem de flexão eixo x
            Nex = (E * Math.PI * Math.PI * Ix) / (LX * LX);

            //flambagem de flexão eixo y
            Ney = (E * Math.PI * Math.PI * Iy) / (LY * LY);

            //flambagem flexo-torsional
            Nez = ((1 / (r0 * r0)) * (((E * Math.PI * Math.PI * Cw) / (LT * LT)) + G * It));

            // Ne is the smallest of the three elastic loads, and ties resolve toward Nex, then
            // Ney, with the same value either way. A zero LX, LY or LT makes that load infinite
            // when its numerator is positive, so that mode never governs.
            if (Nex <= Ney && Nex <= Nez) {
                Ne = Nex;
            } else if (Ney <= Nez && Ney <= Nex) {
                Ne = Ney;
            } else {
                Ne = Nez;
            }

            // Reduced slenderness sqrt(Q·Area·Fy/Ne).
            indesbred = Math.sqrt((Q * Area * Fy) / (Ne));

            // Two reduction curves split at 1.5. For example, indesbred = 1 gives 0.658^1 = 0.658,
            // and indesbred = 2 gives 0.877/4 ≈ 0.219.
            if (indesbred > 1.5) {
                fatred = (0.877 / (indesbred * indesbred));
            } else {
                fatred = (Math.pow(0.658, Math.pow(indesbred, 2)));
            }


            // The 1.1 divisor is applied the same way to each bending and shear resistance below.
            NCRD = (fatred * Q * Area * Fy) / 1.1;

            //flambagem lateral com torção
            MPL = zx * Fy * 10;


            //esbeltez FLT
            esbFLT = LB / ry;
            // esbFLT is LB/ry; up to esbpFLT the plastic moment governs.
            esbpFLT = Math.sqrt(E / Fy) * 1.76;
            // B1 and esbrFLT mark where the elastic lateral-torsional range begins, built from Wx,
            // It, Iy and Cw.
            B1 = (0.7 * Fy) * (Wx / (E * It));
            esbrFLT = (((Math.sqrt(Iy * It) * 1.38) / (ry * (It * B1))) * (Math.sqrt(1 + Math.sqrt((1 + ((27 * Cw * B1 * B1) / Iy))))));

            // Moment at the end of the inelastic range: 0.7·Fy on the elastic modulus.
            MRFLT = (0.7 * Fy) * Wx * 10;
            // Elastic critical moment, proportional to CB and, ignoring the root term, falling
            // with LB².
            MCRFLT = (CB * Math.PI * Math.PI * E * Iy) / (LB * LB) * (Math.sqrt((1 + 0.039 * (It * LB * LB) / Cw) * (Cw / Iy))) * 10;

            // Three ranges: plastic, linear interpolation times CB, then elastic. For example,
            // halfway between esbpFLT and esbrFLT gives CB·(MPL + MRFLT)/2/1.1.
            if (esbFLT <= esbpFLT) {
                MRDFLT = MPL / 1.1;
            } else if (esbFLT <= esbrFLT && esbFLT > esbpFLT) {
                MRDFLT = CB * (MPL - (MPL - MRFLT) * ((esbFLT - esbpFLT) / (esbrFLT - esbpFLT))) / 1.1;
            } else {
                MRDFLT = MCRFLT / 1.1;
            }

            //flambagem local da mesa
            esbFLM = bf / (Tf * 2);
            // Flange local buckling uses the same bf/(2·Tf) ratio as relbtAL, with its own limits;
            // esbrFLM takes 0.3·Fy off Fy.
            esbpFLM = Math.sqrt(E / Fy) * 0.38;
            esbrFLM = 0.95 * (Math.sqrt(E / ((Fy - 0.3 * Fy) / kc)));

            MRFLM = (0.7 * Fy) * Wx * 10;
            // The elastic flange buckling moment falls with the square of esbFLM.
            MCRFLM = ((0.9 * E * kc) * Wx / (esbFLM * esbFLM)) * 10;

            // Same three-range shape as the lateral-torsional case, but without the CB factor.
            if (esbFLM <= esbpFLM) {
                MRDFLM = MPL / 1.1;
            } else if (esbFLM <= esbrFLM && esbFLM > esbpFLM) {

                MRDFLM = (MPL - (MPL - MRFLM) * ((esbFLM - esbpFLM) / (esbrFLM - esbpFLM))) / 1.1;
            } else {
                MRDFLM = MCRFLM / 1.1;
            }

            //flambagem local da alma
            esbFLA = h / Tw;
            // Web limits at 3.76 and 5.7 times sqrt(E/Fy); beyond the second, a warning is added
            // to the report.
            esbpFLA = Math.sqrt(E / Fy) * 3.76;
            esbrFLA = Math.sqrt(E / Fy) * 5.7;

            // Unlike MRFLT and MRFLM, this end point uses the full Fy on Wx.
            MRFLA = Fy * Wx * 10;

            // alma esbelta não é calculada: MRDFLA fica com o valor anterior
            if (esbFLA <= esbpFLA) {
                MRDFLA = MPL / 1.1;
            } else if (esbFLA <= esbrFLA && esbFLA > esbpFLA) {
                MRDFLA = (MPL - ((MPL - MRFLA) * ((esbFLA - esbpFLA) / (esbrFLA - esbpFLA)))) / 1.1;
            }

            // MRD takes the smallest of the three moments, then divides it by 1000.
            if (MRDFLT <= MRDFLM && MRDFLT <= MRDFLA) {
                MRD = MRDFLT / 1000;
            } else if (MRDFLM <= MRDFLA && MRDFLM <= MRDFLT) {
                MRD = MRDFLM / 1000;
            } else {
                MRD = MRDFLA / 1000;
            }

            // Plastic shear uses the full depth d times Tw at 0.6·Fy.
            VPL = (d * 0.6 * Tw * Fy) / 100;


            //alma sem enrijecedor
            KV = 5.0;
            // KV is reset to 5 every run and feeds both shear limits.
            esbcis = h / Tw;
            esbcisp = Math.sqrt(KV * E / Fy) * 1.1;
            esbcisr = Math.sqrt(KV * E / Fy) * 1.37;

            // Full VPL/1.1 for a stocky web, scaled by esbcisp/esbcis in the middle range, and by
            // 1.24·(esbcisp/esbcis)² beyond esbcisr. For example, twice esbcisp lands in the last
            // range and gives 1.24/4 = 0.31 of VPL/1.1.
            if (esbcis <= esbcisp) {
                VRD = VPL / 1.1;
            } else if (esbcis <= esbcisr && esbcis > esbcisp) {
                VRD = ((esbcisp / esbcis) * (VPL / 1.1));
            } else {
                VRD = (((esbcisp / esbcis) * (esbcisp / esbcis)) * 1.24 * (VPL / 1.1));
            }

            //equação de interação
            if (NCSD / NCRD >= 0.2) {
                // At NCSD/NCRD = 0.3 and MCSD/MRD = 0.5 this gives 0.3 + (8/9)·0.5 ≈ 0.744. Below
                // 0.2 the other form applies: 0.1 and 0.5 give 0.05 + 0.5 = 0.55.
                result = (((NCSD / NCRD) + ((8.0 / 9.0) * (MCSD / MRD))));
            } else {
                result = ((NCSD / (2 * NCRD)) + (MCSD / MRD));
            }


            // String.format with no Locale uses the device default, so the decimal separator
            // follows it.
            resiscomp.setText(String.format("%.2f", NCRD));
            resiscis.setText(String.format("%.2f", VRD));
            resismom.setText(String.format("%.2f", MRD));
            eqinteracao.setText(String.format("%.2f", result));


            //RESULTADO

            if (limesbx > 200) {
                // Each failed check appends its own line and sets informacoes to the not-ok color,
                // so several warnings can stack.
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

            // Raised when the web is beyond esbrFLA, the case the moment check leaves uncomputed.
            if (esbFLA > esbrFLA) {
                modifyText = modifyText + "\n O aplicativo não calcula viga com alma esbelta.";
                informacoes.setTextColor(getResources().getColor(R.color.perfil_naook));
            }

            if (result > 1) {
                modifyText = modifyText + "\n Equação de interação maior que 1.";
                informacoes.setTextColor(getResources().getColor(R.color.perfil_naook));
            }

            // modifyText starts as a one-character space, and every warning adds far more than
            // nine characters, so a length under 10 means none was appended.
            if (modifyText.length() < 10) {
                modifyText = "\n O perfil está ok!";
                informacoes.setTextColor(getResources().getColor(R.color.perfil_ok));
            }


            informacoes.setText(modifyText);
            // The dialog opens after every completed run, whether or not warnings were found.
            openDialog();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // Inflates the menu that holds the about item.
        getMenuInflater().inflate(R.menu.about_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The about item opens Sobre and returns false; any other item goes to the superclass.
        if(item.getItemId() == R.id.about){
            Intent i = new Intent(this, Sobre.class);
            startActivity(i);
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

}
