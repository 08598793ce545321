/*
 * Holds the parameters and array storage for four iterative curve computations: equidistant
 * curves, circular density, Laplace smoothing, and a fourth group named with Con. setInit sets the
 * iteration limits, display intervals and constants. It must run before the matching Init method,
 * because each Init method sizes its group's arrays from those values.
 */
import java.io.Serializable;

public class FamiliesofCurves implements Serializable	{
	double			paramstep=4.0;
	//Equidistant Curves
	DoubleVector	CD1_S[][],CD1_E[][],MCD1_S[][],MCD1_E[][];
	int				cd1minn,maxiterationcd1=1000,displayiterationcd1=100,
					maximumicd1=0,maximumdcd1=0;

	//Circular Density
	//Circular density C(V) and D(V)
	DoubleVector	CD2_S[][],CD2_E[][],MCD2_S[][],MCD2_E[][];
	int				cd2minn,maxiterationcd2=1000,displayiterationcd2=50;
	double			constvC=-2.0,constvD=0.5;
	int				maximumicd2=0,maximumdcd2=0;
	//Laplace Smoothing
	DoubleVector	Lap_S[][],Lap_E[][],MLap_S[][],MLap_E[][];
	int				lapminn,maxiterationlap=500,displayiterationlap=50;
	double			LEpcilon=0.5;
	int				maximumdlap=0;
	int				numberofSkeleton_Buffer2=0;
	Vertex			Skeleton_Buffer2[];
	int				MinCon[];
	DoubleVector	Con_S[][],Con_E[][],MCon_S[][],MCon_E[][];
	double			constvCon=0.02;
	int				conminn,maxiterationcon=50,displayiterationcon=4,
					maximumicon=0,maximumdcon=0;

	/**
	 * Per-row counts for the four groups, each sized with the same row count as its group's arrays
	 * in the Init methods.
	 */
	int				NCD1[],NCD2[],NLap[],NCon[];

	public FamiliesofCurves() {
		System.gc();
	}
	/**
	 * Only asks the JVM to collect garbage; the arrays and settings stay as they are.
	 */
	public void clear()	{
		System.gc();
	}
	public void setInit(int mxCD1,int dpCD1,int mxCD2,int dpCD2,int mxLp,int dpLp,int mxCon,int dpCon,
		double cvC,double cvD,double LE,double cvon)	{
		constvC=cvC;
		constvD=cvD;
		LEpcilon=LE;
		constvCon=cvon;
		maxiterationcd1=mxCD1;displayiterationcd1=dpCD1;
		maxiterationcd2=mxCD2;displayiterationcd2=dpCD2;
		maxiterationlap=mxLp;displayiterationlap=dpLp;
		maxiterationcon=mxCon;displayiterationcon=dpCon;
	}
	public void	InitCD1(int minpcd1,int numberofskeleton)	{
		// One row per display interval plus two: with the defaults, 1000/100+2 gives 12 rows.
		// Integer division drops any remainder, and a display interval of zero throws
		// ArithmeticException.
		NCD1=new int [maxiterationcd1/displayiterationcd1+2];
		CD1_S=new DoubleVector [maxiterationcd1/displayiterationcd1+2][numberofskeleton];
		CD1_E=new DoubleVector [maxiterationcd1/displayiterationcd1+2][numberofskeleton];
		// The M arrays have one row per unit of the first argument and one column per iteration,
		// not per display interval.
		MCD1_S=new DoubleVector [minpcd1][maxiterationcd1];
		MCD1_E=new DoubleVector [minpcd1][maxiterationcd1];
		cd1minn=minpcd1;
	}
	public void	InitCD2(int minpcd2,int numberofskeleton)	{
		NCD2=new int [maxiterationcd2/displayiterationcd2+2];
		CD2_S=new DoubleVector [maxiterationcd2/displayiterationcd2+2][numberofskeleton];
		CD2_E=new DoubleVector [maxiterationcd2/displayiterationcd2+2][numberofskeleton];
		MCD2_S=new DoubleVector [minpcd2][maxiterationcd2];
		MCD2_E=new DoubleVector [minpcd2][maxiterationcd2];
		cd2minn=minpcd2;
	}
	public void	InitLap(int minp,int numberofskeleton)	{
		NLap=new int [maxiterationlap/displayiterationlap+2];
		Lap_S=new DoubleVector [maxiterationlap/displayiterationlap+2][numberofskeleton];
		Lap_E=new DoubleVector [maxiterationlap/displayiterationlap+2][numberofskeleton];
		MLap_S=new DoubleVector [minp][maxiterationlap];
		MLap_E=new DoubleVector [minp][maxiterationlap];
		lapminn=minp;
	}
	public void	InitCon(int minpcon,int numberofskeleton)	{
		// With the defaults, 50/4 truncates to 12, giving 14 rows.
		NCon=new int[maxiterationcon/displayiterationcon+2];
		Con_S=new DoubleVector[maxiterationcon/displayiterationcon+2][numberofskeleton];
		Con_E=new DoubleVector[maxiterationcon/displayiterationcon+2][numberofskeleton];
		MCon_S=new DoubleVector[minpcon][maxiterationcon];
		MCon_E=new DoubleVector[minpcon][maxiterationcon];
		conminn=minpcon;
	}
}
