/**
 * Holds a single gene identifier as its only public field.
 */
public class Gene {
    public String id;
}
