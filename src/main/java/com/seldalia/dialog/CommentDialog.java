/*
 * Collects one comment and hands it to a listener. getInstance stores the target id and position
 * in the arguments, and onCreate reads them back. The send button trims the text, refuses empty
 * input, calls the listener and closes. The listener is a plain field set after getInstance and is
 * not part of the arguments.
 */
package com.seldalia.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.seldalia.R;

/**
 * 评论输入框：内容交给 OnCommentListener.addComment，连同创建时的 target_id 和 position。
 */
public class CommentDialog extends DialogFragment {
    private int targetId;
    private int position;
    /**
     * May stay null; sending then only closes the dialog.
     */
    private OnCommentListener commentListener;
    private EditText etComment;

    public static CommentDialog getInstance(int targetId, int position) {
        CommentDialog dialog = new CommentDialog();
        Bundle args = new Bundle();
        args.putInt("target_id", targetId);
        args.putInt("position", position);
        dialog.setArguments(args);
        return dialog;
    }

    public void setCommentListener(OnCommentListener commentListener) {
        this.commentListener = commentListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through getInstance: without an arguments bundle, getArguments()
        // returns null and this throws.
        targetId = getArguments().getInt("target_id");
        position = getArguments().getInt("position");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requested before the content view is created; the dialog window then has no title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_comment, container, false);
        etComment = view.findViewById(R.id.et_comment);
        view.findViewById(R.id.bn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim() makes input of only spaces count as empty, so the toast shows and the
                // dialog stays open.
                String content = etComment.getText().toString().trim();
                if (content.length() <= 0) {
                    Toast.makeText(getActivity(), "请输入评论内容!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (commentListener != null) {
                    // Target id and position go back exactly as they were given to getInstance.
                    commentListener.addComment(targetId, content, position);
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, once the dialog window exists. Width fills the screen, height wraps the
        // content, and gravity pins the window to the bottom edge.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    public interface OnCommentListener {
        void addComment(int target_id, String content, int position);
    }
}
