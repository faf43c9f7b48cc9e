package unnamed;

public interface ExpressionPanelFactory {
}
