/*
 * Node of LevelSet's doubly linked point list, where next and back chain nodes between a sentinel
 * head and tail built with the no-argument constructor.
 */
import java.io.Serializable;

public class Vertex implements Serializable{
double x,y,k,dis1,dis2,speed;
	Vertex next;
	Vertex back;
	/**
	 * init keeps the position passed to LevelSet's four-argument Append, time the position saved
	 * just before each move, and mid the Laplacian step from UpdateforLaplace.
	 */
	DoubleVector d1,d2,time,init,mid,inter;


	DoubleVector normal;
	DoubleVector tangent;
	Vertex virtuallink;
	int sw,extreme,userdef,states,ske;


	/****************************************************************/
	/* Constructor                                                  */
	/****************************************************************/
	public Vertex()
	{
		sw=0;ske=0;
		speed=0;
		userdef=0;
		states=0;
		// All three constructors allocate inter, normal and tangent as zero vectors; d1, d2, time,
		// init and mid stay null until assigned.
		inter=new DoubleVector(0,0);
		normal=new DoubleVector(0,0);
		tangent=new DoubleVector(0,0);
	}
	public Vertex(double a, double b){
		x=a;y=b;extreme=0;
		sw=0;ske=0;
		speed=0;userdef=0;
		states=0;
		inter=new DoubleVector(0,0);
		normal=new DoubleVector(0,0);
		tangent=new DoubleVector(0,0);

	}
	public Vertex(double a, double b,int type){
		x=a;y=b;
		extreme=type;
		sw=0;ske=0;
		speed=0;userdef=0;
		states=0;
		inter=new DoubleVector(0,0);
		normal=new DoubleVector(0,0);
		tangent=new DoubleVector(0,0);
	}


}
