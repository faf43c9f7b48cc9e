package unnamed;

import android.view.View;

/**
 * Hears the cells of a member grid: a member, the add cell, the remove cell, and a member's
 * delete button.
 */
public interface MemberClickListener {

    void onItemClick(View view, int type, Long memberId);

    void onAddClick(View view, int type, Long memberId);

    void onDelClick(View view, int type, Long memberId);

    void onDeleteClick(View view, Long memberId);
}
