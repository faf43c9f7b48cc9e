/*
 * Dialog for picking or typing one e-mail contact. The constructor builds a title-less, wrap-width
 * window and shows the current contact's name in an editable field. It lists the given contacts
 * with a tick on the one whose e-mail matches the current choice. Tapping a row makes that contact
 * current and copies its name into the field, while typing writes back into the current contact's
 * name. Confirm dismisses and passes the current contact to the listener; cancel only dismisses. A
 * global-layout listener resizes the container on each layout pass.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class ContactPickerDialog extends Dialog {
    private EditText nameEdit;
    private ListView contactList;
    private LinearLayout rootLayout;
    private TextView confirmButton, cancelButton;
    /**
     * Replaced in the constructor by the initial contact, which must be non-null because its name
     * is read immediately.
     */
    private EmailContact contact = new EmailContact("", "");
    private OnContactSelectedListener listener;
    private ContactPickerAdapter adapter;
    /**
     * Set on the first layout pass, guarded by sizeMeasured, and used as the container height
     * whenever the visible frame leaves room for it.
     */
    private int maxHeight;
    private boolean sizeMeasured;

    public void setListener(OnContactSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnContactSelectedListener {
        void onContactSelected(EmailContact contact);
    }

    public ContactPickerDialog(Context context, List<EmailContact> contacts, EmailContact initialContact) {
        super(context);
        listener = null;
        adapter = null;

        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        this.contact = initialContact;
        setContentView(R.layout.f2);

        rootLayout = findViewById(R.id.a3o);
        nameEdit = this.findViewById(R.id.yg);
        nameEdit.setText(this.contact.name);
        nameEdit.setSelection(nameEdit.getText().toString().length());
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes into the current contact object itself, so typing also changes the name
                // of whichever list item was last tapped.
                ContactPickerDialog.this.contact.name = s.toString();
            }
        });
        contactList = findViewById(R.id.yp);
        confirmButton = findViewById(R.id.yh);
        cancelButton = findViewById(R.id.w2);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the same contact object edited above; nothing is sent when
                // no listener is set.
                ContactPickerDialog.this.dismiss();
                if (ContactPickerDialog.this.listener != null)
                    ContactPickerDialog.this.listener.onContactSelected(ContactPickerDialog.this.contact);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactPickerDialog.this.dismiss();
            }
        });
        adapter = new ContactPickerAdapter(getContext(), contacts);
        contactList.setAdapter(adapter);
        contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                contact = adapter.getItem(position);
                // Setting the text fires afterTextChanged, which writes the same name back into
                // the contact.
                nameEdit.setText(contact.name);
                nameEdit.setSelection(nameEdit.getText().toString().length());
                // Redraws the rows so the tick moves to the tapped contact's e-mail.
                adapter.notifyDataSetChanged();
            }
        });
        final LinearLayout container = findViewById(R.id.hd);
        // shrink the dialog while the soft keyboard covers part of the screen
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final Rect rect = new Rect();
                container.getRootView().getWindowVisibleDisplayFrame(rect);
                int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
                int paddingHeight = ResourceUtils.dpToPx(50.0F);
                // Measured once. For example, with 50dp at 150px, a 1080px-wide screen and a
                // 1200px content height, maxHeight becomes min(1200, 1080 - 300) = 780.
                if (!ContactPickerDialog.this.sizeMeasured) {
                    ContactPickerDialog.this.sizeMeasured = true;
                    ContactPickerDialog.this.maxHeight = Math.min(container.getMeasuredHeight(), widthPixels - 2 * paddingHeight);
                }
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                // With that 780 cap and a visible bottom of 1000px, 1000 - 300 = 700 is smaller.
                // So the container shrinks to 700, the list takes the spare weight, and the name
                // field gets focus with the cursor at the end.
                if (ContactPickerDialog.this.maxHeight > rect.bottom - 2 * paddingHeight) {
                    layoutParams.height = rect.bottom - 2 * paddingHeight;
                    LinearLayout.LayoutParams contactListParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    contactListParam.setMargins(ResourceUtils.dpToPx(2.0F), 0, ResourceUtils.dpToPx(2.0F), 0);
                    ContactPickerDialog.this.contactList.setLayoutParams(contactListParam);
                    if (!ContactPickerDialog.this.nameEdit.isFocused()) {
                        ContactPickerDialog.this.nameEdit.requestFocus();
                        ContactPickerDialog.this.nameEdit.setSelection(ContactPickerDialog.this.nameEdit.getText().toString().length());
                    }
                } else {
                    // There is enough room, so the container goes back to the height measured on
                    // the first pass.
                    layoutParams.height = ContactPickerDialog.this.maxHeight;
                    if (widthPixels == rect.bottom) {
                        ContactPickerDialog.this.nameEdit.clearFocus();
                        ContactPickerDialog.this.rootLayout.requestFocus();
                    }
                }
                container.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Rows are inflated in getView rather than from a resource id, so 0 is passed to the super
     * constructor; addAll puts the given contacts into ArrayAdapter's own list.
     */
    class ContactPickerAdapter extends ArrayAdapter<EmailContact> {
        private List<EmailContact> items = null;
        private LayoutInflater mInflater = null;

        public ContactPickerAdapter(Context context, List<EmailContact> items) {
            super(context, 0);
            this.items = null;
            mInflater = LayoutInflater.from(context);
            addAll(items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null)
                view = mInflater.inflate(R.layout.f3, parent, false);
            TextView emailText = view.findViewById(R.id.yj);
            emailText.setText(getItem(position).email);
            ImageView tick = view.findViewById(R.id.y_);
            // Ticks a row by e-mail equality with the current contact, so every row sharing that
            // e-mail is ticked.
            tick.setVisibility(getItem(position).email.equals(ContactPickerDialog.this.contact.email) ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}
