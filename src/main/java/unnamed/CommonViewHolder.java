package unnamed;

public class CommonViewHolder {
}
