import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class SplineManager extends Panel implements MouseMotionListener,MouseListener{
	Knot target;//注目するノット
	Knot backtarget;
	Knot LightSource;
	Knot OscPoint;
	Knot SkePoint;
	Knot SkePointO;
	Knot NorPoint;
	Knot OffPoint;
	Dimension aread;
	Knot Center;
	Vertex[] Skeleton_Buffer2;
	int numberofSkeleton_Buffer2;
	Vertex[] Skeleton_Buffer3;
	int numberofSkeleton_Buffer3;
	int freescalesw=0;//1ならドラッグで拡大縮小
	int freemovesw=0;//1ならドラッグで表示位置を移動
	int orsw=0;
	int casw=0;
	int norsw=0;
	double scale;
	int drawcontrolp=1;
	boolean oneoffsw=false;
	boolean onensw=false;
	boolean accelS1=true;
	int oneosw=0;
	boolean skeleton1movin;
	boolean skeleton1movinO;
	boolean contourmap;
	boolean cdriven1;
	boolean cdriven2;
	boolean laplace;
	boolean skeleton1;
	boolean skeleton1O;
	boolean skeleton2;
	boolean voronoid;
	boolean Rating[]=new boolean[17];
	Cursor defc;
	int oscdvsw=0;
	double paramosc=0.0;
	int skedvsw=0;
	int skedvswO=0;
	int paramske=0;
	int paramskeO=0;
	double paramoff=0.0;
	int offdvsw=0;
	double offparam=0.0;
	double paramnor=0.0;
	int nordvsw=0;
	B_SplineClosed mycurve;
	Knot NULL=new Knot(0.0,0.0,0);//注目点を解除する時に使う特別なノット
	Scrollbar scrX;
	Scrollbar scrY;
	
	private Vertex next(Vertex A){//Vertexの次のVertexを調べるメソッド
		return(A.next);
	}

	private Vertex back(Vertex A){//Vertexの前のVertexを調べるメソッド
		return(A.back);
	}

	private Knot Next(Knot A){//同様
		return(A.next);
	}

	private Knot Back(Knot A){
		return(A.back);
	}

	private DoubleVector getLap(DoubleVector P,DoubleVector Q,DoubleVector R){
		DoubleVector V1=Normalize(new DoubleVector(P.x-Q.x,P.y-Q.y));
		DoubleVector V2=Normalize(new DoubleVector(R.x-Q.x,R.y-Q.y));
		DoubleVector temp=new DoubleVector(V1.x+V2.x,V1.y+V2.y);
		return temp;
	}

	private double ScalarP(DoubleVector A,DoubleVector B){//スカラー積を求めるメソッド
		return(A.x*B.x+A.y*B.y); 
	}

	private double CosineAngle(DoubleVector A,DoubleVector B){//二つのベクトルのなす角を求めるメソッド
		double i,j,k;
		i=this.Size(A);
		j=this.Size(B); 
		if(i==0||j==0)return 0.0;
		k=ScalarP(A,B)/(i*j);
		return Math.acos(k);
	}

	private double Size(DoubleVector A){//長さを求めるメソッド
		return(Math.sqrt(A.x*A.x+A.y*A.y));
	}

	private DoubleVector NewNormalize(DoubleVector A){//正規化するメソッド2
		DoubleVector temp=new DoubleVector(A.x,A.y);
		temp.size=this.Size(temp);
		if(temp.size!=0){
			temp.x/=temp.size;
			temp.y/=temp.size;
			temp.size=1.0;
		}
		else
		{
			temp.size=0;
		}
		return temp;
	}

	private DoubleVector Normalize(DoubleVector A){//正規化するメソッド
		double length=this.Size(A);
		if(length==0){
			return A;
		}
		else{
			double x=A.x/length;
			double y=A.y/length;
			return new DoubleVector(x,y);
		}
	}
	
	public DoubleVector Reparametrization(double x,double y){
		double rx=mycurve.scale*(x-4.0)+Center.x+400.0;
		double ry=mycurve.scale*(y-2.0)+200.0;
		ry=Center.y+(aread.height-ry);
		return new DoubleVector(rx,ry);
	}

	public DoubleVector InReparametrization(double rx,double ry){
		rx-=(Center.x+400.0);
		rx/=(double)mycurve.scale;
		rx+=4.0;
		ry-=(Center.y+aread.height);
		ry*=-1.0;
		ry-=200.0;
		ry/=(double)mycurve.scale;
		ry+=2.0;
		return new DoubleVector(rx,ry);
	}
	
	private int xrv(int rx){
		return (int)(rx-400.0-Center.x+400.0);
	}
	
	private int yrv(int ry){
		return (int)(ry-200.0-Center.y+200.0);
	}
	
	private double Distance(DoubleVector P,DoubleVector Q){
		DoubleVector temp=new DoubleVector(Q.x-P.x,Q.y-P.y);
		return Math.sqrt(temp.x*temp.x+temp.y*temp.y);
	}
	
	private double VectorSize(DoubleVector A){
		return Math.sqrt(A.x*A.x+A.y*A.y);
	}

	public void mousePressed(MouseEvent evt){//マウスを押下した時の処理
		defc=getCursor();//初期カーソルをとっておく
		if(freemovesw==0&&freescalesw==0){
			DoubleVector rt=InReparametrization(evt.getX(),evt.getY());
			double x=rt.x,y=rt.y;
			Knot catched;
			if(drawcontrolp==1){
				catched=mycurve.CatchPoint(new DoubleVector(x,y));
			}
			else{
				catched=new Knot(0.0,0.0);
				catched.error=1;
			}
			if(catched.error!=1){//選択している点を取得したというエラーでなければ
				target=mycurve.CatchPoint(new DoubleVector(x,y));//注目する点とする
			}
			else{
				DoubleVector temp1=new DoubleVector(LightSource.x,LightSource.y);
				if(Math.sqrt((x-temp1.x)*(x-temp1.x)+(y-temp1.y)*(y-temp1.y))<=0.15){
					if(casw==1||norsw==1||orsw==1){
						LightSource.error=0;
						target=LightSource;
					}
				}
				else{
					if(oneosw==1){
						temp1=new DoubleVector(OscPoint.x,OscPoint.y);
						if(Math.sqrt((x-temp1.x)*(x-temp1.x)+(y-temp1.y)*(y-temp1.y))<=0.15){
							OscPoint.error=0;
							target=OscPoint;
							backtarget=new Knot(x,y);
						}
					}
					if(onensw){
						temp1=new DoubleVector(NorPoint.x,NorPoint.y);
						if(Math.sqrt((x-temp1.x)*(x-temp1.x)+(y-temp1.y)*(y-temp1.y))<=0.15){
							NorPoint.error=0;
							target=NorPoint;
							backtarget=new Knot(x,y);
						}
					}
					if(oneoffsw){
						temp1=new DoubleVector(OffPoint.x,OffPoint.y);
						if(Math.sqrt((x-temp1.x)*(x-temp1.x)+(y-temp1.y)*(y-temp1.y))<=0.15){
							OffPoint.error=0;
							target=OffPoint;
							backtarget=new Knot(x,y);
						}
					}
					if(skeleton1&&skeleton1movin){
						temp1=new DoubleVector(SkePoint.x,SkePoint.y);
						if(Math.sqrt((x-temp1.x)*(x-temp1.x)+(y-temp1.y)*(y-temp1.y))<=0.15){
							SkePoint.error=0;
							target=SkePoint;
							backtarget=new Knot(x,y);
						}
					}
					if(skeleton1O&&skeleton1movinO){
						temp1=new DoubleVector(SkePointO.x,SkePointO.y);
						if(Math.sqrt((x-temp1.x)*(x-temp1.x)+(y-temp1.y)*(y-temp1.y))<=0.15){
							SkePointO.error=0;
							target=SkePointO;
							backtarget=new Knot(x,y);
						}
					}
				}
			}
			this.repaint();
		}
		else{
			double rx,ry;
			rx=xrv((int)evt.getX());ry=yrv((int)evt.getY());
			backtarget=new Knot(rx,ry);
			this.repaint();
		}
	}

	public void mouseReleased(MouseEvent evt){//マウスを離した時
		target=NULL;//注目点を解除
		LightSource.error=1;//注目点を解除
		oscdvsw=0;skedvsw=0;skedvswO=0;offdvsw=0;nordvsw=0;
		OscPoint.error=1;
		SkePoint.error=1;
		SkePointO.error=1;
		OffPoint.error=1;
		NorPoint.error=1;
		backtarget=NULL;
		this.repaint();
	}

	public void mouseEntered(MouseEvent evt){}
	public void mouseExited(MouseEvent evt){}
	
	public void mouseDragged(MouseEvent evt){//注目点を移動する（描画領域の外では移動しない）
		if(freemovesw==0&&freescalesw==0){
			if(target!=NULL&&0<evt.getX()&&evt.getX()<aread.width-10&&5<evt.getY()&&evt.getY()<aread.height-15&&target.error!=1){
				DoubleVector rt=InReparametrization(evt.getX(),evt.getY());
				double x=rt.x,y=rt.y;
				if(OscPoint.error==0){//オスキュレートを動かすとき
					if(oscdvsw==0){
						oscdvsw=1;
						backtarget=new Knot(x,y);
					}
					else{
						DoubleVector tangent=mycurve.getTangent(paramosc);
						DoubleVector TV=Normalize(new DoubleVector(x-backtarget.x,y-backtarget.y));
						double angle=CosineAngle(TV,tangent);
						if(angle>=0&&angle<=Math.PI/2){
							if(paramosc>=mycurve.numberofpoint){
								paramosc=0.0;
							}
							else{
								if(!Rating[4]){
									paramosc+=0.05;
								}
								else{
									paramosc+=mycurve.PARAM;
								}
							}
						}
						else{
							if(paramosc<=0){
								paramosc=mycurve.numberofpoint;
							}
							else{
								if(!Rating[4]){
									paramosc-=0.05;
								}
								else{
									paramosc-=mycurve.PARAM;
								}
							}
						}
						backtarget=new Knot(x,y);
					}
				}
				else if(NorPoint.error==0){//法線を動かすとき
					if(nordvsw==0){
						nordvsw=1;
						backtarget=new Knot(x,y);
					}
					else{
						DoubleVector tangent=mycurve.getTangent(paramnor);
						DoubleVector TV=Normalize(new DoubleVector(x-backtarget.x,y-backtarget.y));
						double angle=CosineAngle(TV,tangent);
						if(angle>=0&&angle<=Math.PI/2){
							if(paramnor>=mycurve.numberofpoint){
								paramnor=0.0;
							}
							else{
								if(!Rating[8]){
									paramnor+=0.05;
								}
								else{
									paramnor+=mycurve.PARAM;
								}
							}
						}
						else{
							if(paramnor<=0){
								paramnor=mycurve.numberofpoint;
							}
							else{
								if(!Rating[8]){
									paramnor-=0.05;
								}
								else{
									paramnor-=mycurve.PARAM;
								}
							}
						}
						backtarget=new Knot(x,y);
					}
				}
				else if(OffPoint.error==0){//オフセットを動かすとき
					if(offdvsw==0){
						offdvsw=1;
						backtarget=new Knot(x,y);
					}
					else{
						DoubleVector tangent=mycurve.getTangent(paramoff);
						DoubleVector TV=Normalize(new DoubleVector(x-backtarget.x,y-backtarget.y));
						double angle=CosineAngle(TV,tangent);
						if(angle>=0&&angle<=Math.PI/2){
							if(paramoff>=mycurve.numberofpoint){
								paramoff=0.0;
							}
							else{
								paramoff+=0.05;
							}
							if(offparam>=800.0){
								offparam=800.0;
							}
							else{
								offparam+=5.0;
							}
						}
						else{
							if(paramoff<=0){
								paramoff=mycurve.numberofpoint;
							}
							else{
								paramoff-=0.05;
							}
							if(offparam<=-800.0){
								offparam=-800.0;
							}
							else{
								offparam-=5.0;
							}
						}
						backtarget=new Knot(x,y);
					}
				}
				else if(SkePoint.error==0){//スケルトン１を動かすとき
					if(skedvsw==0){
						skedvsw=1;
						backtarget=new Knot(x,y);
					}
					else{
						DoubleVector tangent=new DoubleVector(Skeleton_Buffer2[paramske].tangent.x,Skeleton_Buffer2[paramske].tangent.y);
						DoubleVector TV=Normalize(new DoubleVector(x-backtarget.x,y-backtarget.y));
						double angle=CosineAngle(TV,tangent);
						if(angle>=0&&angle<=Math.PI/2){
							if(paramske>=numberofSkeleton_Buffer2-1){
								paramske=0;
							}
							else{
								paramske++;
							}
						}
						else{
							if(paramske<=0){
								paramske=numberofSkeleton_Buffer2-1;
							}
							else{
								paramske--;
							}
						}
						backtarget=new Knot(x,y);
					}
				}
				else if(SkePointO.error==0){//外側のスケルトン１を動かすとき
					if(skedvswO==0){
						skedvswO=1;
						backtarget=new Knot(x,y);
					}
					else{
						DoubleVector tangent=new DoubleVector(Skeleton_Buffer3[paramskeO].tangent.x,Skeleton_Buffer3[paramskeO].tangent.y);
						DoubleVector TV=Normalize(new DoubleVector(x-backtarget.x,y-backtarget.y));
						double angle=CosineAngle(TV,tangent);
						if(angle>=0&&angle<=Math.PI/2){
							if(paramskeO>=numberofSkeleton_Buffer3-1){
								paramskeO=0;
							}
							else{
								paramskeO++;
							}
						}
						else{
							if(paramskeO<=0){
								paramskeO=numberofSkeleton_Buffer3-1;
							}
							else{
								paramskeO--;
							}
						}
						backtarget=new Knot(x,y);
					}
				}
				else{target.x=x;target.y=y;}
				if(LightSource.error==1&&OscPoint.error==1&&SkePoint.error==1&&SkePointO.error==1&&NorPoint.error==1&&OffPoint.error==1){
					mycurve.setInitControlPs();//その制御点で作成
					this.renewalpaint();
				}
				else{
					this.repaint();
				}
			}
		}
		else{
			double rx,ry;
			rx=xrv((int)evt.getX());ry=yrv((int)evt.getY());
			int tmpX=(int)(rx-backtarget.x);
			int tmpY=(int)(ry-backtarget.y);
			if(freescalesw==1){
				if(tmpX>0)mycurve.scale+=5.0;
				else mycurve.scale-=5.0;
				if(mycurve.scale<=5.0)mycurve.scale=5.0;else
				if(mycurve.scale>=1000.0)mycurve.scale=1000.0;
				if(scale<0.10)scale=0.10;else
				if(scale>10.00)scale=10.00;
			}
			else{
				if(Center.x+tmpX>600){Center.x=600.00;scrX.setValue(600);}
				else{if(Center.x+tmpX<-600){Center.x=-600.00;scrX.setValue(-600);}
					else{Center.x+=tmpX;scrX.setValue((int)Center.x);}}
				if(Center.y+tmpY>600){Center.y=600.00;scrY.setValue(600);}
				else{if(Center.y+tmpY<-600){Center.y=-600.00;scrY.setValue(-600);}
					else{Center.y+=tmpY;scrY.setValue((int)Center.y);}}
			}
			this.repaint();
		}
	}

	public void mouseMoved(MouseEvent evt){
	}
		
	public void SplitCP(){//表示中の図形を作り直し、パラメータを初期化
		if(skeleton2)this.makeSkeleton2();
		if(skeleton1)this.makeSkeleton1();
		if(skeleton1O)this.makeSkeleton1Outer(accelS1);
		if(voronoid)this.makeVoronoi();
		if(laplace)this.makeLaplace();
		if(cdriven1)this.makeCDriven();
		if(cdriven2)this.makeCDriven2();
		if(contourmap)this.makeContour();
		paramosc=0.0;
		paramske=paramskeO=0;
		paramoff=0.0;
		offparam=0.0;
		paramnor=0.0;
		this.repaint();
	}
	
	public void CollapseCP(){//表示中の図形を作り直し、パラメータを初期化
		if(skeleton2)this.makeSkeleton2();
		if(skeleton1)this.makeSkeleton1();
		if(skeleton1O)this.makeSkeleton1Outer(accelS1);
		if(voronoid)this.makeVoronoi();
		if(laplace)this.makeLaplace();
		if(cdriven1)this.makeCDriven();
		if(cdriven2)this.makeCDriven2();
		if(contourmap)this.makeContour();
		paramosc=0.0;
		paramske=paramskeO=0;
		paramoff=0.0;
		offparam=0.0;
		paramnor=0.0;
		this.repaint();
	}
}
