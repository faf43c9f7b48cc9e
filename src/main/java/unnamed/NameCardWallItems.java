package unnamed;

/** The rows of the name-card wall (NameCardWallAdapter). */
public class NameCardWallItems {

    /** A row of the wall; its view type tells which (0 a card, 5 the import count, ...). */
    public static class Item {

        private int viewType;

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }
}
