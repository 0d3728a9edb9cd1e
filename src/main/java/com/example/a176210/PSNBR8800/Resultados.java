/*
 * Builds the confirmation dialog shown after a completed check. It uses a custom title view
 * inflated from layout_dialog, a fixed completion message and an ok button that only closes it.
 */
package com.example.a176210.PSNBR8800;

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

    public void show(Context context, String tag) {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = LayoutInflater.from(builder.getContext());
        // Inflated with no parent because the builder attaches it as the dialog's title view, not
        // as a child of an existing layout.
        View v = inflater.inflate(R.layout.layout_dialog, null);
        TextView title = v.findViewById(R.id.title_text);
        title.setText("PS-NBR8800");

        builder.setCustomTitle(v)
                .setMessage("\nVerificação concluída!")
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        return builder.create();
    }
}
