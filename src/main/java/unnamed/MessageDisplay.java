package unnamed;

/** A message item shown with its own title, subtitle and quoted text (an SMS notice). */
public interface MessageDisplay {
}
