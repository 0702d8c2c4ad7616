/**
 * numer holds only the fractional-part numerator, while getNumer returns the improper numerator.
 */
public class MixedFraction extends Fraction
{
    private int whole;
    public MixedFraction()
    {
        whole = 0;
    }
    public Fraction getFraction()
    {
        return new Fraction(this.getNumer(),this.denom);
    }
    public MixedFraction(Fraction nonMixed)
    {
        int numer = nonMixed.getNumer();
        int denom = nonMixed.getDenom();
        // Integer division truncates toward zero: 8/5 gives 1 and 3/5, and -8/5 gives -1 and -3/5.
        int newWhole = numer / denom;
        this.numer = numer-newWhole*denom;
        this.denom = denom;
        this.whole = newWhole;
    }
    public MixedFraction(int givenNumer, int givenDenom)
    {
        // Same split as above. A zero givenDenom throws ArithmeticException.
        int newWhole = givenNumer / givenDenom;
        this.numer = givenNumer-newWhole*givenDenom;
        this.denom = givenDenom;
        this.whole = newWhole;
    }
    public MixedFraction(int givenWhole, int givenNumer, int givenDenom)
    {
        // The superclass constructor guards and reduces the numerator and denominator, and carries
        // an improper part into whole, to which the given whole is added afterwards.
        super(givenNumer, givenDenom);
        whole += givenWhole;
    }
    public Fraction getFractPart()
    {
        return new Fraction(numer, denom);
    }
    public int getPartNumer()
    {
        return this.numer;
    }
    public int getNumer()
    {
        // For example, 1 3/5 gives 3 + 1*5 = 8.
        return this.numer + this.whole*this.denom;
    }
    public double getDouble()
    {
        return this.whole + this.getFractPart().getDouble();
    }
    public int getWhole()
    {
        return whole;
    }
    public void reciprocate()
    {
        // For example, 1 3/5 = 8/5 becomes 5/8: whole 0, part 5/8.
        MixedFraction result = new MixedFraction(this.denom,this.getNumer());
        whole = result.getWhole();
        numer = result.getPartNumer();
        denom = result.getDenom();
    }
    /**
     * After reduction, a part numerator equal to or above the denominator is carried into whole,
     * e.g. 7/3 adds 2 wholes and leaves 1/3.
     */
    public void simplify()
    {
        super.simplify();
        if(numer == denom)
        {
            whole++;
            numer = 0;
            denom = 1;
        }
        if(numer > denom)
        {
            int addWhole = numer/denom;
            whole += addWhole;
            numer -= addWhole*denom;
        }      
    }
    public void negate()
    {
        // Flipping both the whole and the part numerator keeps getNumer consistent: 1 3/5 becomes
        // -1 -3/5, which is -8.
        whole *= -1;
        super.negate(); //Goes to the negate() method of Fraction. If I put an 'this.negate();' or 'negate();' here, then it would loop forever (infinitely)
    }                   //because it goes to the negate() method of MixedFraction instead of Fraction
    public String toString()
    {
        return whole+" "+super.toString();
    }
}
