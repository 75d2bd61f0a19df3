package unnamed;

final class ParseException extends XmlException {
    /**
     * Construct the exception with the error location of the parser.
     *
     * @param source parser that failed
     * @param message (String) message to the throwable
     * @param anException (Exception) exception that caused it
     */
    ParseException(XmlParser source, String message, Exception anException) {
        // The location is read when the exception is built, so build it before the parser moves
        // on.
        super(message, anException, source.position, source.line);
    }
}
