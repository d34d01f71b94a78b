# OnOff objects of the CODESYS instances file.
from CodesysInstances import InstancesTemplate

class OnOff_Template(InstancesTemplate):
    pass
