package unnamed;

import java.io.Serializable;

/**
 * What the screen of several heads shows: its title and two rows of head image URLs. Goes to the
 * screen in its Intent.
 */
public class MultiHeadParams implements Serializable {
    public String title;
    public String[] headUrls;
    public String[] secondaryHeadUrls;
}
