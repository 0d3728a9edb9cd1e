/*
 * Builds the confirmation dialog VPsol shows after each completed check. It is an AlertDialog
 * whose custom title view is inflated from layout_dialog and given fixed text. It also has a fixed
 * completion message and an ok button.
 */
package com.example.a176210.vpsol;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class Resultados extends AppCompatDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(builder.getContext());
        // The view is inflated without a parent because the builder attaches it as the dialog's
        // title.
        View dialogview = inflater.inflate(R.layout.layout_dialog,null);

        TextView title_text = dialogview.findViewById(R.id.title_text);
        title_text.setText("PS-NBR8800");

        builder.setCustomTitle(dialogview)
                .setMessage("\nVerificação concluída!")
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    // The handler is empty, but AlertDialog still dismisses itself after a button
                    // click.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });

        return builder.create();
    }

    public void show(Context context, String tag) {
    }
}
