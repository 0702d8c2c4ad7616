/**
 * Holds a fraction as an int numerator and denominator; the two-argument constructor turns a zero
 * denominator into 1 and reduces. addTo and multiplyTo read both operands through getFraction()
 * and return new reduced Fractions, so a subclass overriding getFraction or getNumer takes part in
 * arithmetic and equality, while negate and reciprocate change the object in place.
 */
public class Fraction
{
    protected int numer;
    protected int denom;
    public Fraction()
    {
        numer = 0;
        denom = 1;
    }
    public Fraction(int givenNumer, int givenDenom)
    {
        numer = givenNumer;
        denom = givenDenom;
        if(denom == 0)
        {
            denom = 1;
        }
        simplify();
    }
    public boolean isNegative()
    {
        return this.getDouble() < 0;
    }
    /**
     * Divides out common factors k from 2 up to the larger size of numer and denom, sign aside,
     * e.g. 12/8 becomes 6/4 and then 3/2, and 3/3 becomes 1/1.
     */
    public void simplify()
    {
        int max = Math.max(Math.abs(numer), Math.abs(denom));
        for(int k=2; k<=max; k++)
        {
            // Decrementing k retries the same factor, so 8/4 drops 2 twice to 2/1; a zero
            // numerator reduces to 0/1.
            if((denom%k == 0) && (numer%k == 0))
            {
                denom /= k;
                numer /= k;
                k--;
            }
        }
    }
    public int getNumer()
    {
        return numer;
    }
    public int getDenom()
    {
        return denom;
    }
    public double getDouble()
    {
        return ((double)numer)/denom;
    }
    public boolean equals(Object obj)
    {
        Fraction obj2;
        try
        {
            obj2 = (Fraction)(obj);
        }
        catch(Exception e)
        {
            return false;
        }
        // Equality is componentwise, so it relies on both sides being reduced; 2/4 passed to the
        // constructor already equals 1/2.
        return (obj2.getNumer() == this.getNumer()) && (obj2.getDenom() == this.getDenom());
    }
    public MixedFraction getMixed()
    {
        return new MixedFraction(numer,denom);
    }
    public Fraction getFraction()
    {
        return this;
    }
    public Fraction addTo(Fraction other)
    {
        Fraction other2 = other.getFraction();
        Fraction thispointer = this.getFraction();
        // Cross-multiplies: 1/2 + 1/3 gives (1*3 + 2*1)/(2*3) = 5/6.
        int resultNumer = thispointer.getNumer()*other2.getDenom() + thispointer.getDenom()*other2.getNumer();
        int resultDenom = thispointer.getDenom()*other2.getDenom();
        return new Fraction(resultNumer, resultDenom);
    }
    public Fraction multiplyTo(Fraction other)
    {
        Fraction other2 = other.getFraction();
        Fraction thispointer = this.getFraction();
        int resultNumer = thispointer.getNumer()*other2.getNumer();
        int resultDenom = thispointer.getDenom()*other2.getDenom();
        return new Fraction(resultNumer, resultDenom);
    }
    public void negate()
    {
        numer *= -1;
    }
    public void reciprocate()
    {
        int tempDenom = denom;
        denom = numer;
        numer = tempDenom;
        simplify();
    }
    public String toString()
    {
        return numer+"/"+denom;
    }
}
