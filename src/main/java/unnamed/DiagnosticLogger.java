package unnamed;

public class DiagnosticLogger {
}
