/**
 * Builds one random arithmetic question on two fractions at a chosen difficulty and computes its
 * answer in the constructor. The level, 1 to 10, picks numerator, denominator and whole-number
 * ranges from the difficulties table and the allowed operations from operationDif; anything else
 * falls back to level 5. Each operand is plain or mixed; subtraction and division negate or
 * reciprocate the second operand in place, and toString reverses that change temporarily to print
 * the operands as posed.
 */
public class Problem
{
    Random gen = new Random();
    Fraction answer;
    /**
     * These defaults equal row 5 of the table; the constructor overwrites them through
     * setDifficulty on each path.
     */
    int lowerLimNumer = 1;
    int lowerLimDenom = 2;
    int upperLimNumer = 9;
    int upperLimDenom = 15;
    int lowerLimWhole = 1;
    int upperLimWhole = 5;
    //Per difficulty level: lowerLimNumer, lowerLimDenom, upperLimNumer, upperLimDenom, lowerLimWhole, upperLimWhole
    int[][] difficulties =
    {
        {1, 1, 3,  3, 1, 1},
        {1, 1, 4,  6, 1, 2},
        {1, 1, 5,  9, 1, 3},
        {1, 2, 7, 12, 1, 4},
        {1, 2, 9, 15, 1, 5},
        {1, 2, 11,18, 1, 6},
        {1, 2, 13,21, 1, 7},
        {1, 2, 17,24, 1, 8},
        {1, 2, 19,27, 1, 9},
        {1, 2, 21,30, 1, 10}
    };
    /**
     * Column 0 allows + and -, column 1 allows * and /; level 9 allows only the latter.
     */
    boolean[][] operationDif =
    {
        {true,  false},
        {true,  false},
        {true,  false},
        {true,  false},
        {true,  true},
        {true,  true},
        {true,  true},
        {true,  true},
        {false, true},
        {true,  true}
    };
    
    boolean mixed1, mixed2, addOrSubt, multOrDiv;
    int whole1, whole2, numer1, numer2, denom1, denom2;
    char operation;
    Fraction first, second;
    public void setDifficulty(int difficulty)
    {
        // Out-of-range levels recurse with 5, which is in range, so the recursion stops after one
        // step.
        if(difficulty < 1 || difficulty > 10)
        {
            setDifficulty(5);
            return;
        }
        // Converts the 1-based level to a row index.
        difficulty--;
        for(int k=0; k<this.difficulties[difficulty].length; k++)
        {
            lowerLimNumer = difficulties[difficulty][0];
            lowerLimDenom = difficulties[difficulty][1];
            upperLimNumer = difficulties[difficulty][2];
            upperLimDenom = difficulties[difficulty][3];
            lowerLimWhole = difficulties[difficulty][4];
            upperLimWhole = difficulties[difficulty][5];
        }
        addOrSubt = operationDif[difficulty][0];
        multOrDiv = operationDif[difficulty][1];
    }
    public Problem(String difficulty)
    {
        try
        {
            setDifficulty(Integer.parseInt(difficulty));
        }
        catch(Exception e)
        {
            setDifficulty(5);
        }
        // Each operand is mixed with chance 1/2.
        mixed1 = (gen.nextDouble()*2.0 < 1) ? true:false;
        mixed2 = (gen.nextDouble()*2.0 < 1) ? true:false;
        // With both kinds allowed the draw is 0 to 3; with only + and - it is 0 or 1; with only *
        // and / it is 2 or 3.
        int operationNum = 0;
        if(addOrSubt == true)
        {
            if(multOrDiv == true)
            {
                operationNum = (int)(gen.nextDouble()*4.0);
            }
            else
            {
                operationNum = (int)(gen.nextDouble()*2.0);
            }
        }
        else
        {
            operationNum = (int)(gen.nextDouble()*2.0)+2;
        }
        
        if(operationNum == 0)
        {
            operation = '+';
        }
        else if(operationNum == 1)
        {
            operation = '-';
        }
        else if(operationNum == 2)
        {
            operation = '*';
        }
        else
        {
            operation = '/';
        }
        
        if(mixed1 == true)
        {
            // Uniform integer in the inclusive range: at level 5, a value below 5 plus 1 truncates
            // to 1 through 5.
            whole1 = (int)(gen.nextDouble()*(upperLimWhole-lowerLimWhole+1) + lowerLimWhole);
        }
        if(mixed2 == true)
        {
            whole2 = (int)(gen.nextDouble()*(upperLimWhole-lowerLimWhole+1) + lowerLimWhole);
        }
        numer1 = (int)(gen.nextDouble()*(upperLimNumer-lowerLimNumer+1) + lowerLimNumer);
        numer2 = (int)(gen.nextDouble()*(upperLimNumer-lowerLimNumer+1) + lowerLimNumer);
        denom1 = (int)(gen.nextDouble()*(upperLimDenom-lowerLimDenom+1) + lowerLimDenom);
        denom2 = (int)(gen.nextDouble()*(upperLimDenom-lowerLimDenom+1) + lowerLimDenom);

        // A mixed operand needs a proper part, so its numerator is redrawn in 1 to denom-1; with
        // denominator 1 the draw is 1, giving 1/1, which MixedFraction folds into the whole.
        if(mixed1 == true && numer1 >= denom1)
        {
            numer1 = (int)(gen.nextDouble()*(denom1-1) + 1);
        }
        if(mixed2 == true && numer2 >= denom2)
        {
            numer2 = (int)(gen.nextDouble()*(denom2-1) + 1);
        }
        if(mixed1 == true)
        {
            first = new MixedFraction(whole1,numer1,denom1);
        }
        else
        {
            first = new Fraction(numer1,denom1);
        }
        if(mixed2 == true)
        {  
            second = new MixedFraction(whole2,numer2,denom2);
        }
        else
        {
            second = new Fraction(numer2,denom2);
        }
        if(operation == '+')
        {
            answer = first.addTo(second);
        }
        else if(operation == '-')
        {
            // second is changed in place, which toString reverses to print it as posed.
            second.negate();
            answer = first.addTo(second);
        }
        else if(operation == '*')
        {
            answer = first.multiplyTo(second);
        }
        else
        {
            // Division multiplies by the reciprocal, which also mutates second.
            second.reciprocate();
            answer = first.multiplyTo(second);
        }
    }
    public String toString()
    {
        if(operation == '-')
        {
            second.negate();
        }
        if(operation == '/')
        {
            second.reciprocate();
        }
        String result = "What is ("+ first + ")  " + operation + "  (" + second + ")?";
        if(operation == '-')
        {
            second.negate();
        }
        if(operation == '/')
        {
            second.reciprocate();
        }
        return result;
    }
    public Fraction getAnswer()
    {
        return answer;
    }
}
